package com.bribeza.sinkianglife.Homepage.Convenience.CallPhone;

/**
 * 物业
 */
public class PropertyResponse {
}
