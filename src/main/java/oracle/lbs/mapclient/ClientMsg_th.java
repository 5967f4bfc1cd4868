/*
 * Maps each MapViewer client error code to its Thai message for lookup through the ResourceBundle
 * API under a Thai locale.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_th extends ListResourceBundle
{

  /**
   * Needed by getBundle, which builds bundles by calling a public constructor with no arguments.
   */
  public ClientMsg_th()
  {
  }

  /**
   * The pairs returned here become the bundle's lookup table the first time getString or getKeys
   * runs.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Values are Strings, so getString returns them without a ClassCastException, and 03003 ends in
   * ": " to take an appended detail.
   */
  static final Object contents[][] = {
    { 
        "MAPVIEWER-03001",
        "MapViewer ไม่สามารถประมวลผลคำขอแผนที่  โปรดตรวจดูรายละเอียดจากล็อกไฟล์ของ MapViewer"
    }, 
    { 
        "MAPVIEWER-03002", "ไม่มีสไตล์"
    }, 

    { 
        "MAPVIEWER-03003", "ไม่สามารถเพิ่มที่มาข้อมูล: "
    }, 
    { 
        "MAPVIEWER-03004", "ไม่สามารถแสดงธีมที่กำหนดไว้ล่วงหน้าจากแผนที่หลัก"
    }, 
    { 
        "MAPVIEWER-03005", "ระบุรูปแบบของรูปภาพไม่ถูกต้อง"
    }, 
    { 
        "MAPVIEWER-03006", "ไม่สามารถสร้างการเชื่อมต่อ HTTP ไปยังเซอร์วิส MapViewer"
    }, 
    { 
        "MAPVIEWER-03007", "ไม่พบ URL ของรูปภาพในการตอบกลับแผนที่ XML"
    }, 
    { 
        "MAPVIEWER-03101", "ไม่สามารถรับแฮนเดิลไคลเอ็นต์ของเซอร์วิส MapViewer"
    }, 
    { 
        "MAPVIEWER-03102", "ไม่พบสตริงการสืบค้นในแท็ก addJDBCTheme"
    }, 
    { 
        "MAPVIEWER-03103", "ไม่มีที่มาข้อมูล หรือข้อมูลการเชื่อมต่อ JDBC"
    }, 
    { 
        "MAPVIEWER-03104", "ไม่ทราบชื่อพารามิเตอร์ที่ระบุในแท็ก JSP getParam"
    }, 
    { 
        "MAPVIEWER-03105", "ต้องระบุตำแหน่ง/จุดในแผนที่"
    }, 
    { 
        "MAPVIEWER-03106", "เกิดข้อผิดพลาดขณะรันคำขอแผนที่ปัจจุบัน"
    }, 
    { 
        "MAPVIEWER-03107", "ไม่สามารถประมวลผลคำขอ/การตอบกลับสำหรับคำอธิบายแผนที่"
    }
  };

}
