/*
 * Stand-in for the like button library's listener (no registry here serves the library): told
 * when a tap turns a LikeButton on or off.
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
