// Stand-in for Baidu Map SDK's BitmapDescriptor.
package com.baidu.mapapi.map;

public class BitmapDescriptor {}
