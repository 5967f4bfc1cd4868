/*
 * Supplies Traditional Chinese messages for the MapViewer client error codes, picked by
 * ResourceBundle.getBundle for the zh_TW locale.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_zh_TW extends ListResourceBundle
{

  /**
   * getBundle creates the bundle by reflection, which requires this public constructor without
   * arguments.
   */
  public ClientMsg_zh_TW()
  {
  }

  /**
   * Called lazily by ListResourceBundle, which copies the returned pairs into its own lookup map
   * once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Same fourteen codes as the other locales, each paired with a String, so getString works for
   * every key.
   */
  static final Object contents[][] = {
    { 
        "MAPVIEWER-03001",
        "MapViewer 無法處理您的地圖要求. 請查閱 MapViewer 日誌瞭解詳細資訊."
    }, 
    { 
        "MAPVIEWER-03002", "樣式不存在."
    }, 

    { 
        "MAPVIEWER-03003", "無法新增資料來源: "
    }, 
    { 
        "MAPVIEWER-03004",
        "無法從基本圖列出預先定義的主題."
    }, 
    { 
        "MAPVIEWER-03005", "指定的影像格式無效."
    }, 
    { 
        "MAPVIEWER-03006",
        "無法建立 MapViewer 服務的 HTTP 連線."
    }, 
    { 
        "MAPVIEWER-03007",
        "在 XML 地圖回應中找不到影像 URL."
    }, 
    { 
        "MAPVIEWER-03101",
        "無法取得 MapViewer 服務的從屬端處理!"
    }, 
    { 
        "MAPVIEWER-03102",
        "在 addJDBCTheme JSP 標記中找不到查詢字串."
    }, 
    { 
        "MAPVIEWER-03103",
        "遺漏資料來源或 JDBC 連線資訊."
    }, 
    { 
        "MAPVIEWER-03104",
        "getParam JSP 標記中指定了不明的參數名稱."
    }, 
    { 
        "MAPVIEWER-03105",
        "必須指定要識別之地圖的位置/點."
    }, 
    { 
        "MAPVIEWER-03106",
        "執行您目前的地圖要求時發生錯誤."
    }, 
    { 
        "MAPVIEWER-03107",
        "無法處理地圖圖例要求/回應."
    }
  };

}
