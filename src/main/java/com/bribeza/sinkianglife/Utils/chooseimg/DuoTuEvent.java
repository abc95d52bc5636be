package com.bribeza.sinkianglife.Utils.chooseimg;

import com.zendatra.lsfbbasetemplate.Event.BaseEvent;

/** Posted by ChooseMoreImage: data is the comma-separated addresses of the uploaded images (OnlineRepairsActivity). */
public class DuoTuEvent<T> extends BaseEvent<T> {
}
