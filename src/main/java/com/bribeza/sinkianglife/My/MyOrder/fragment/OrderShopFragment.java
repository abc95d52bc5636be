package com.bribeza.sinkianglife.My.MyOrder.fragment;

/**
 * 门店订单：与商家订单同一界面（fragment_order_shop）
 */
public class OrderShopFragment extends OrderMerchantFragment {
}
