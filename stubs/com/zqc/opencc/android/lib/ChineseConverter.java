// Stand-in for android-opencc (com.github.qichuan:android-opencc, JitPack only; its native OpenCC library is not served): converts Simplified and Traditional Chinese character by character with a table of common characters (Traditional in the forms used in Taiwan); characters not in the table are kept.
package com.zqc.opencc.android.lib;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ChineseConverter {
    /** Pairs of characters: Simplified, then Traditional. */
    private static final String PAIRS =
            "这這个個们們来來时時为為说說国國会會对對过過还還发發后後没沒样樣么麼学學经經长長现現动動进進里裡开開关關问問间間门門见見"
            + "觉覺让讓认認识識读讀书書写寫记記语語话話请請谁誰论論设設计計许許该該谢謝诉訴试試诗詩词詞调調谈談课課讲講议議应應爱愛乐樂"
            + "听聽头頭实實点點种種给給从從众眾业業东東丝絲两兩严嚴丰豐临臨乡鄉买買卖賣乱亂争爭于於亏虧云雲亚亞产產亲親亿億仅僅仓倉仪儀"
            + "价價优優传傳伤傷伦倫体體余餘侠俠侣侶侧側俭儉债債倾傾偿償储儲儿兒兑兌党黨兰蘭兴興养養兽獸内內册冊军軍农農决決况況冻凍净淨"
            + "凉涼减減几幾凤鳳凭憑击擊刘劉则則刚剛创創删刪别別剂劑剑劍剧劇劝勸办辦务務励勵劳勞势勢区區医醫华華协協单單卢盧卫衛却卻厂廠"
            + "厅廳历歷压壓厌厭县縣参參双雙变變叙敘叠疊叶葉号號叹嘆吓嚇吗嗎启啟吴吳员員呜嗚咏詠哑啞响響唤喚喷噴嘱囑团團园園围圍图圖圆圓"
            + "圣聖场場坏壞块塊坚堅坛壇坟墳坠墜垒壘执執扩擴扫掃扬揚扰擾抚撫抢搶护護报報担擔拟擬拥擁拦攔择擇挂掛挡擋挤擠挥揮捡撿换換据據"
            + "摄攝摆擺摇搖携攜数數敌敵断斷无無旧舊显顯晓曉晕暈暂暫术術机機杀殺杂雜权權条條杨楊极極构構枪槍柜櫃标標栏欄树樹桥橋档檔梦夢"
            + "检檢欢歡欧歐岁歲归歸残殘毁毀毕畢气氣汉漢汤湯沟溝泪淚泽澤洁潔浅淺测測济濟浓濃涛濤润潤涨漲渐漸温溫湾灣湿濕满滿滚滾灭滅灯燈"
            + "灵靈灾災炉爐炼煉烟煙烦煩烧燒热熱爷爺牵牽犹猶独獨狮獅猎獵猫貓献獻环環玛瑪电電画畫畅暢疗療疯瘋痒癢盖蓋盘盤监監矿礦码碼砖磚"
            + "础礎确確礼禮祷禱祸禍离離积積称稱稳穩穷窮窃竊竞競笔筆笋筍筑築简簡签簽类類粮糧紧緊纠糾红紅约約级級纪紀纯純纳納纸紙线線练練"
            + "组組细細织織终終结結绕繞绘繪络絡统統继繼绩績续續维維绵綿综綜绿綠缓緩编編缘緣网網罗羅罚罰义義习習耸聳职職联聯聪聰肃肅肠腸"
            + "肤膚胜勝脑腦脚腳脱脫脸臉腊臘舰艦艺藝节節芦蘆苏蘇苹蘋荐薦荣榮药藥获獲萝蘿营營蓝藍虑慮虚虛虫蟲虽雖蚁蟻补補装裝观觀规規视視"
            + "览覽订訂讨討训訓讯訊访訪证證评評译譯诚誠询詢详詳误誤诸諸谋謀谓謂谜謎谱譜贝貝负負贡貢财財责責贤賢败敗货貨质質贫貧购購贯貫"
            + "贴貼贵貴贷貸费費贺賀资資赏賞赔賠赖賴赚賺赛賽赞贊赠贈赵趙赶趕趋趨跃躍践踐踪蹤车車轨軌转轉轮輪软軟轻輕载載较較辅輔辆輛辈輩"
            + "辉輝输輸辞辭边邊辽遼达達迁遷运運远遠违違连連迟遲适適选選递遞逻邏遗遺邮郵邻鄰郑鄭酱醬释釋针針钓釣钟鐘钢鋼钥鑰钱錢铁鐵银銀"
            + "铺鋪链鏈销銷锁鎖锅鍋错錯锻鍛镇鎮镜鏡闪閃闭閉闯闖闲閒闷悶闹鬧闻聞阅閱队隊阳陽阴陰阵陣阶階际際陆陸陈陳险險随隨隐隱难難雾霧"
            + "静靜页頁顶頂项項顺順须須顽頑顾顧顿頓预預领領频頻题題颜顏额額风風飞飛饭飯饮飲饱飽饰飾饺餃饼餅馆館马馬驰馳驱驅驶駛驻駐驾駕"
            + "验驗骑騎骗騙鱼魚鲜鮮鸟鳥鸡雞鸣鳴鸭鴨黄黃齐齊齿齒龙龍龟龜岛島师師帅帥帐帳带帶帮幫广廣庆慶库庫废廢异異弃棄张張弯彎弹彈强強"
            + "当當录錄彻徹径徑忆憶忧憂怀懷态態怜憐总總恋戀恶惡恼惱悦悅悬懸惊驚惧懼惯慣愿願戏戲战戰户戶扑撲舱艙铃鈴与與专專丢丟并並乔喬"
            + "仑侖伞傘伟偉杰傑处處备備夸誇夺奪奋奮妆妝妇婦妈媽娱娛婴嬰孙孫宁寧宝寶宠寵审審宪憲宫宮宽寬宾賓寻尋导導寿壽将將尔爾尘塵尝嘗"
            + "层層属屬岗崗岭嶺币幣帘簾庄莊虾蝦蜡蠟丽麗万萬龄齡韵韻伪偽纵縱衔銜阔闊绝絕愤憤惨慘惭慚惩懲忏懺誉譽觅覓舆輿猪豬驴驢鹰鷹鹤鶴"
            + "蚕蠶茧繭绸綢缎緞纺紡砚硯楼樓墙牆烛燭壶壺够夠贱賤赢贏谎謊谅諒耻恥骄驕谦謙逊遜绪緒饿餓尽盡声聲状狀乌烏奥奧";
    /** Further Traditional forms, each followed by its Simplified character (Traditional to Simplified only). */
    private static final String TRADITIONAL_VARIANTS = "爲为裏里衆众啓启説说僞伪髮发麵面鬆松隻只臺台檯台颱台曆历鍾钟籤签彙汇匯汇複复復复週周製制幹干穀谷捨舍塗涂準准徵征範范衝冲";

    private static final Map<Character, Character> S2T = new HashMap<>();
    private static final Map<Character, Character> T2S = new HashMap<>();

    static {
        for (int i = 0; i + 1 < PAIRS.length(); i += 2) {
            S2T.put(PAIRS.charAt(i), PAIRS.charAt(i + 1));
            T2S.put(PAIRS.charAt(i + 1), PAIRS.charAt(i));
        }
        for (int i = 0; i + 1 < TRADITIONAL_VARIANTS.length(); i += 2) {
            T2S.put(TRADITIONAL_VARIANTS.charAt(i), TRADITIONAL_VARIANTS.charAt(i + 1));
        }
    }

    private ChineseConverter() {
    }

    public static String convert(String text, ConversionType conversionType, Context context) {
        if (text == null) {
            return null;
        }
        Map<Character, Character> table = conversionType == ConversionType.S2T ? S2T : T2S;
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            Character mapped = table.get(c);
            out.append(mapped != null ? mapped : c);
        }
        return out.toString();
    }
}
