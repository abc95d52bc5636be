package com.bribeza.sinkianglife.common;

/** Empty params object of the server's beans. */
public class ParamsBean {
}
