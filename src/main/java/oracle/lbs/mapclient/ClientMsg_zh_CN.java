/*
 * Holds the Simplified Chinese messages for the MapViewer client error codes, chosen by
 * ResourceBundle.getBundle for the zh_CN locale.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_zh_CN extends ListResourceBundle
{

  /**
   * Public no-argument constructor, as the reflective creation in getBundle requires.
   */
  public ClientMsg_zh_CN()
  {
  }

  /**
   * Hands back the static table that the base class turns into its key lookup on first use.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Fourteen {code, message} rows, and 03003 ends in ": " so a detail can be appended.
   */
  static final Object contents[][] = {
    { 
        "MAPVIEWER-03001",
        "MapViewer 无法处理您的映射请求。请查看 MapViewer 日志以了解详细信息。"
    }, 
    { 
        "MAPVIEWER-03002", "样式不存在。"
    }, 

    { 
        "MAPVIEWER-03003", "无法添加数据源: "
    }, 
    { 
        "MAPVIEWER-03004",
        "无法列出基本地图中的预定义主题。"
    }, 
    { 
        "MAPVIEWER-03005", "指定的图像格式无效。"
    }, 
    { 
        "MAPVIEWER-03006", "无法建立与 MapViewer 服务的 HTTP 连接。"
    }, 
    { 
        "MAPVIEWER-03007",
        "无法定位 XML 地图响应中的图像 URL。"
    }, 
    { 
        "MAPVIEWER-03101",
        "无法获取 MapViewer 服务的客户机句柄!"
    }, 
    { 
        "MAPVIEWER-03102",
        "在 addJDBCTheme JSP 标记中未找到查询字符串。"
    }, 
    { 
        "MAPVIEWER-03103", "数据源或 JDBC 连接信息缺失。"
    }, 
    { 
        "MAPVIEWER-03104",
        "getParam JSP 标记中指定的参数名未知。"
    }, 
    { 
        "MAPVIEWER-03105",
        "必须在地图中指定用于标识的位置/点。"
    }, 
    { 
        "MAPVIEWER-03106",
        "执行当前地图请求时出错。"
    }, 
    { 
        "MAPVIEWER-03107",
        "无法处理地图图例请求/响应。"
    }
  };

}
