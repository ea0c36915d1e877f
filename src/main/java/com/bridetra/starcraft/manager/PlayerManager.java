package com.bridetra.starcraft.manager;

/**
 * Keeps the signed-in player's id and life and tells the shown page when the life changes
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private String userId;
    private int life;
    private PageListener pageListener;

    /**
     * Listener of the page that shows the player's life
     */
    public interface PageListener {
        void onLifeChanged(int life);
    }

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void notifyLifeChanged() {
        if (pageListener != null) {
            pageListener.onLifeChanged(life);
        }
    }
}
