/*
 * Plain holder for one news item: each field has a getter and a setter that store and return the
 * value as given, with no checks or links between fields, so the code that fills an item decides
 * which fields are set.
 */
package ru.calbero.news.Model;

/**
 * One news item, filled from the server's JSON or from a cached Provider row. Rows from the cache
 * carry no host, user or article URL.
 */
public class FeedNews {
    /**
     * Unset counters read 0, and plus and minus are stored as given, so nothing stops a negative
     * count.
     */
    private int id, plus, minus;
    /**
     * Any of these strings that the filler never sets stays null and is returned as null; no
     * getter supplies a default.
     */
    private String imageUrl, title, date, host, category, full_text, name, istok;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPlus() {
        return plus;
    }

    public void setPlus(int plus) {
        this.plus = plus;
    }

    public int getMinus() {
        return minus;
    }

    public void setMinus(int minus) {
        this.minus = minus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFull_text() {
        return full_text;
    }

    public void setFull_text(String full_text) {
        this.full_text = full_text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIstok() {
        return istok;
    }

    public void setIstok(String istok) {
        this.istok = istok;
    }
}
