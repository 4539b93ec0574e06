package io.moreless.islanding.models;

/**
 * One entry of AdConfig.adConfigs. needShow and showIndex are kept on the client only.
 */
public class BaseAdConfig {
    private int type;
    private String logo;
    private String title;
    private String explain;
    private Button button;
    private long updated_at;

    /**
     * An ad shows until it is disabled; a newer updated_at from the server shows it again.
     */
    private boolean needShow = true;
    private int showIndex;

    public int getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public Button getButton() {
        return button;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    /**
     * type selects what function is used for (see MainActivity.handleAdClick).
     */
    public static class Button {
        private String text;
        private String bottomExplain;
        private int type;
        private String function;

        public String getText() {
            return text;
        }

        public String getBottomExplain() {
            return bottomExplain;
        }

        public int getType() {
            return type;
        }

        public String getFunction() {
            return function;
        }
    }
}
