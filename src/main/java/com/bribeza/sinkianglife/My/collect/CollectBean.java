package com.bribeza.sinkianglife.My.collect;

/** Favourite row of /api/favorite/api/storeLists; store is the favourite store. */
public class CollectBean {
    private int storeId;
    private int storeType;
    private StoreBean store;

    public int getStoreId() { return storeId; }
    public int getStoreType() { return storeType; }
    public StoreBean getStore() { return store; }
}
