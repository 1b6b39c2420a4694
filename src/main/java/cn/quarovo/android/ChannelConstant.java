package cn.quarovo.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Lookup table from channel code to channel display name. Keys are strings, so a numeric code must
 * be converted to its exact text first. For example, "839" matches but "0839" does not.
 */
public class ChannelConstant {
public static Map<String, String> channelInfoMap = new HashMap<String, String>();
	static{
		// Codes are not contiguous: 847 and 888 have no entry, so get() returns null for them and
		// for any other unlisted code.
		channelInfoMap.put("700", "live");
		channelInfoMap.put("839", "华勤");  //华勤
		channelInfoMap.put("840", "三星商店");  //三星商店
		channelInfoMap.put("841", "包子游戏");  //包子游戏
		channelInfoMap.put("842", "玩立方");  //玩立方
		channelInfoMap.put("843", "7cool");  //7cool
		channelInfoMap.put("844", "威翔科技");  //威翔科技
		channelInfoMap.put("845", "魔力多");  //魔力多
		channelInfoMap.put("846", "斯凯预装");  //斯凯预装
		channelInfoMap.put("848", "上海河广");  //上海河广
		channelInfoMap.put("849", "趣控科技");  //趣控科技
		channelInfoMap.put("850", "点心桌面");  //点心桌面
		channelInfoMap.put("851", "金立中心");  //金立中心
		channelInfoMap.put("852", "快行线");  //快行线
		channelInfoMap.put("853", "掌魔");  //掌魔
		channelInfoMap.put("854", "豌豆荚");  //豌豆荚
		channelInfoMap.put("855", "金山电池");  //金山电池
		channelInfoMap.put("856", "金山控");  //金山控
		channelInfoMap.put("857", "搜狐应用");  //搜狐应用
		channelInfoMap.put("858", "七橙");  //七橙
		channelInfoMap.put("859", "上海华实");  //上海华实
		channelInfoMap.put("860", "900市场");  //900市场
		channelInfoMap.put("861", "游戏宝");  //游戏宝
		channelInfoMap.put("862", "优扬预装");  //优扬预装
		channelInfoMap.put("863", "百度");  //百度
		channelInfoMap.put("864", "野火预装");  //野火预装
		channelInfoMap.put("865", "网讯");  //网讯
		channelInfoMap.put("866", "91无线");  //91无线
		channelInfoMap.put("867", "优扬");  //优扬
		// This name appears again under "890". Two codes share one value, so looking up a code
		// from a name cannot give a single answer.
		channelInfoMap.put("868", "机锋");  //机锋
		channelInfoMap.put("869", "谷歌");  //谷歌
		channelInfoMap.put("870", "飞流");  //飞流
		channelInfoMap.put("871", "木蚂蚁");  //木蚂蚁
		channelInfoMap.put("872", "哆咪游");  //哆咪游
		channelInfoMap.put("873", "HTC");  //HTC
		channelInfoMap.put("874", "安游");  //安游
		channelInfoMap.put("875", "中兴汇");  //中兴汇
		channelInfoMap.put("876", "魅族");  //魅族
		channelInfoMap.put("877", "阿里云");  //阿里云
		channelInfoMap.put("878", "小米");  //小米
		channelInfoMap.put("879", "Tom支付");  //Tom支付
		channelInfoMap.put("880", "九城中心");  //九城中心
		channelInfoMap.put("881", "联想");  //联想
		channelInfoMap.put("882", "安智网");  //安智网
		channelInfoMap.put("883", "斯凯网络");  //斯凯网络
		channelInfoMap.put("884", "天天浏览");  //天天浏览
		channelInfoMap.put("885", "淘宝");  //淘宝
		channelInfoMap.put("886", "通用T");  //通用T
		channelInfoMap.put("887", "安卓星空");  //安卓星空
		channelInfoMap.put("889", "十字猫");  //十字猫
		channelInfoMap.put("890", "机锋");  //机锋
		channelInfoMap.put("891", "网龙安卓");  //网龙安卓
		channelInfoMap.put("892", "17手游");  //17手游
		channelInfoMap.put("893", "3G门户");  //3G门户
		channelInfoMap.put("894", "N多");  //N多
		channelInfoMap.put("895", "金立");  //金立
		channelInfoMap.put("896", "酷派");  //酷派
		channelInfoMap.put("897", "tompad");  //tompad
		channelInfoMap.put("898", "乐致网");  //乐致网
		channelInfoMap.put("899", "泡椒");  //泡椒
		// Four-digit codes are separate keys and are not derived from their three-digit
		// neighbours. "8991" and "899" are looked up independently.
		channelInfoMap.put("8991", "泡椒1");  //泡椒1
		channelInfoMap.put("8992", "泡椒2");  //泡椒2
		channelInfoMap.put("900", "应用汇");  //应用汇
		channelInfoMap.put("901", "当乐单机");  //当乐单机
		channelInfoMap.put("902", "飞流单机");  //飞流单机
		channelInfoMap.put("903", "宝软单机");  //宝软单机
		channelInfoMap.put("9031", "宝软桌面");  //宝软桌面
		channelInfoMap.put("9032", "3G导航");  //3G导航
		channelInfoMap.put("904", "千尺单机");  //千尺单机
		channelInfoMap.put("9041", "千尺1");  //千尺1
		channelInfoMap.put("905", "娱玩");  //娱玩
		channelInfoMap.put("906", "UC单机");  //UC单机
		channelInfoMap.put("907", "拇指玩");  //拇指玩
		channelInfoMap.put("908", "七匣子");  //七匣子
		channelInfoMap.put("909", "酷派预装");  //酷派预装
		channelInfoMap.put("910", "3533单机");  //3533单机
		channelInfoMap.put("911", "游戏狗");  //游戏狗
		channelInfoMap.put("912", "海豚");  //海豚
		channelInfoMap.put("913", "盛大极游");  //盛大极游
		channelInfoMap.put("914", "软吧单机");  //软吧单机
		channelInfoMap.put("915", "手游单机");  //手游单机
		channelInfoMap.put("916", "360单机");  //360单机
		channelInfoMap.put("917", "游戏包子");  //游戏包子
		channelInfoMap.put("918", "tompda");  //tompda
		channelInfoMap.put("919", "聚乐游戏");  //聚乐游戏
		channelInfoMap.put("920", "酷虎");  //酷虎
		channelInfoMap.put("921", "天天动听");  //天天动听
		channelInfoMap.put("922", "宜搜单机");  //宜搜单机
		channelInfoMap.put("923", "魔泡单机");  //魔泡单机
		channelInfoMap.put("924", "中兴中心");  //中兴中心
		channelInfoMap.put("925", "通用A");  //通用A
		channelInfoMap.put("926", "乐讯单机");  //乐讯单机
		// This is the last put, but HashMap keeps no order, so iterating the map will not follow
		// this listing.
		channelInfoMap.put("8661", "华宇1");  //华宇1
	}
	
	
}
