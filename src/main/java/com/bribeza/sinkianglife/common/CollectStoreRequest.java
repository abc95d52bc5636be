/*
 * A request body whose fields are set through setters and have no getters.
 */
package com.bribeza.sinkianglife.common;

/** Body of /api/favorite/api/insertStore (isFavorite 1 add, -1 remove). */
public class CollectStoreRequest {
    private int storeId;
    private int storeType;
    /**
     * Int fields stay 0 when their setter is not called.
     */
    private int isFavorite;

    public void setStoreId(int storeId) { this.storeId = storeId; }
    public void setStoreType(int storeType) { this.storeType = storeType; }
    public void setIsFavorite(int isFavorite) { this.isFavorite = isFavorite; }
}
