package com.bribeza.sinkianglife.Utils.chooseimg;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/** Posted by ChooseMoreImage: data is the comma-separated addresses of the uploaded images (OnlineComplainActivity). */
public class DuoTuEvent2<T> extends BaseEvent<T> {
}
