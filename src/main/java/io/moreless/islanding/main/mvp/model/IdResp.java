package io.moreless.islanding.main.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Read lesson ids, as sent by the server ({"ids": [...]}) and kept in preferences under
 * "readLessonsId".
 */
public class IdResp implements Serializable {
    private List<String> ids;

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
