/*
 * Empty bean class in the social bean package, declaring no fields or methods.
 */
package com.bribeza.sinkianglife.Social.Bean;

public class PhotoBean {
}
