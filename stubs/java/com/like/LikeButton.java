/*
 * Stand-in for the like button library's view (no registry here serves the library). The liked
 * state is the view's selected state. It shows a solid square: red when liked, gray when not,
 * pale when disabled. A tap on an enabled button flips the state and tells the listener.
 */
package com.like;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            if (!isEnabled()) {
                return;
            }
            setLiked(!isSelected());
            if (onLikeListener != null) {
                if (isSelected()) {
                    onLikeListener.liked(this);
                } else {
                    onLikeListener.unLiked(this);
                }
            }
        });
        showState();
    }

    public void setLiked(boolean liked) {
        setSelected(liked);
        showState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        showState();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    private void showState() {
        setImageDrawable(new ColorDrawable(!isEnabled() ? 0xFFE0E0E0 : isSelected() ? 0xFFD93025 : 0xFF9E9E9E));
    }
}
