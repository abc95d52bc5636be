/*
 * Empty class with no fields or methods.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain;

public class OnlineComplainBean {
}
