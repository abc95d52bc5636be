/*
 * Callback through which the list adapter asks its host to dial a number.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.CallPhone;

public interface IFCllPhone {
    public void call(String phone);
}
