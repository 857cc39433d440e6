package com.selronix.greenrobotutils.library.storage.gson;

import java.util.concurrent.TimeUnit;

/**
 * A model whose stored copy goes stale ttl minutes after lastTimeChecked. Both fields are saved
 * with the object; one never checked (lastTimeChecked 0) is outdated.
 */
public abstract class GSONBaseModelWithTTL extends GSONBaseModel {
    protected long ttl;
    private long lastTimeChecked;

    public void setLastTimeChecked(long lastTimeChecked) {
        this.lastTimeChecked = lastTimeChecked;
    }

    public boolean isTTLOutdated() {
        return System.currentTimeMillis() - lastTimeChecked > TimeUnit.MINUTES.toMillis(ttl);
    }
}
