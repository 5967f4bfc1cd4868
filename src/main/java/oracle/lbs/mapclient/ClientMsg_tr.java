/*
 * Gives Turkish wording for the MapViewer client error codes, found by ResourceBundle.getBundle
 * when the requested locale is Turkish. Callers look a code up with getString and get the matching
 * text, and any code not listed falls back to the parent bundle.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_tr extends ListResourceBundle
{

  /**
   * Must stay public with no parameters, since getBundle creates bundle classes by reflection.
   */
  public ClientMsg_tr()
  {
  }

  /**
   * ListResourceBundle reads this array once, on the first lookup, and keeps the pairs in its own
   * map, so a duplicated code would leave only the later of its messages.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows are {key, message}. The 03003 prefix ends in ": ", as in the other locales, so an
   * appended detail follows a space.
   */
  static final Object contents[][] = {
    { 
        "MAPVIEWER-03001",
        "MapViewer eşleme isteğinizi işleyemiyor. Detaylar için MapViewer günlüğüne bakın."
    }, 
    { 
        "MAPVIEWER-03002", "Stil mevcut değil."
    }, 

    { 
        "MAPVIEWER-03003", "Veri kaynağı eklenemiyor: "
    }, 
    { 
        "MAPVIEWER-03004",
        "temel işlemeden önceden tanımlı temalar listelenemiyor."
    }, 
    { 
        "MAPVIEWER-03005", "geçersiz resim formatı belirtildi. "
    }, 
    { 
        "MAPVIEWER-03006",
        "MapViewer hizmetine HTTP bağlantısı kurulamadı."
    }, 
    { 
        "MAPVIEWER-03007", "XML eşleme yanıtında resim URL'si bulunamadı."
    }, 
    { 
        "MAPVIEWER-03101",
        "MapViewer hizmeti için bir istemci kontrol noktası elde edilemedi!"
    }, 
    { 
        "MAPVIEWER-03102", "addJDBCTheme JSP etiketinde sorgu dizesi bulunamadı."
    }, 
    { 
        "MAPVIEWER-03103",
        "Veri kaynağı veya JDBC bağlantısı bilgileri eksik."
    }, 
    { 
        "MAPVIEWER-03104",
        "getParam JSP etiketinde bilinmeyen parametre adı belirtildi."
    }, 
    { 
        "MAPVIEWER-03105",
        "Belirlemek için, eşleme üzerinde bir konum/nokta belirtilmelidir."
    }, 
    { 
        "MAPVIEWER-03106",
        "Geçerli eşleme isteğinizi yürütürken hata."
    }, 
    { 
        "MAPVIEWER-03107",
        "Eşleme açıklaması isteği/yanıtı işlenemedi."
    }
  };

}
