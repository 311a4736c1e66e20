/*
 * Pairs Chinese labels with display strings, and the string often differs from the constant name
 * because names drop the slashes and brackets that the strings keep.
 */
package com.dorvilin.wxpay.em;

public enum QualificationTypeEnum {

    餐饮("餐饮"),
    食品生鲜("食品生鲜"),
    /**
     * This constant is named 私立民营医院诊所 but getType returns "私立/民营医院/诊所", so valueOf(getType())
     * throws IllegalArgumentException here, while it works for 餐饮.
     */
    私立民营医院诊所("私立/民营医院/诊所"),
    保健器械医疗器械非处方药品("保健器械/医疗器械/非处方药品"),
    游艺厅KTV网吧("游艺厅/KTV/网吧"),
    机票机票代理("机票/机票代理"),
    宠物医院("宠物医院"),
    培训机构("培训机构"),
    零售批发生活娱乐其他("零售批发/生活娱乐/其他"),
    话费通讯("话费通讯"),
    门户论坛网络广告及推广软件开发其他("门户论坛/网络广告及推广/软件开发/其他"),
    游戏("游戏"),
    加油("加油"),
    电信运营商宽带收费("电信运营商/宽带收费"),
    旅行社("旅行社"),
    宗教组织("宗教组织"),
    房地产房产中介("房地产/房产中介"),
    共享服务("共享服务"),
    文物经营文物复制品销售("文物经营/文物复制品销售"),
    拍卖典当("拍卖典当"),
    保险业务("保险业务"),
    众筹("众筹"),
    财经股票类资讯("财经/股票类资讯"),
    婚介平台就业信息平台其他("婚介平台/就业信息平台/其他"),
    在线图书视频音乐网络直播("在线图书/视频/音乐/网络直播"),
    物流快递("物流/快递"),
    民办中小学及幼儿园("民办中小学及幼儿园"),
    /**
     * The brackets in this value are full-width characters, not ASCII parentheses.
     */
    公共事业水电煤气("公共事业（水电煤气）"),
    信用还款("信用还款"),
    民办大学及院校("民办大学及院校");


    private String type;

    private QualificationTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
