/*
 * Holds the Russian texts for the MapViewer client error codes, keyed by MAPVIEWER-03xxx strings.
 * getBundle picks this class for a ru locale and reads its rows through getContents.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_ru extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Every text is written in Cyrillic, so the source must be compiled with its real encoding, or
     * the stored strings will differ from what is written here. The keys match those in the other
     * language bundles one for one, so each key resolves from this table without falling back to a
     * parent.
     */
    static final Object[][] contents =
    {
     { "MAPVIEWER-03001",
      "MapViewer не может обработать Ваш запрос карты. Подробнее см. журнал MapViewer."},
      { "MAPVIEWER-03002",
      "Стили не существуют."},
      { "MAPVIEWER-03003",
      "Невозможно добавить источник данных: "},
      { "MAPVIEWER-03004",
      "невозможно отобразить список заранее заданных тем из базовой карты."},
      { "MAPVIEWER-03005",
      "задан недопустимый формат изображения."},
      { "MAPVIEWER-03006",
      "Сбой при установлении соединения HTTP со службой MapViewer."},
      { "MAPVIEWER-03007",
      "Сбой при нахождении URL изображения в ответе на запрос карты XML."},
      { "MAPVIEWER-03101",
      "Невозможно получить указатель клиента на службу MapViewer!"},
      { "MAPVIEWER-03102",
      "В теге addJDBCTheme JSP не обнаружено строк запросов."},
      { "MAPVIEWER-03103",
      "Отсутствует источник данных или информация о соединении JDBC."},
      { "MAPVIEWER-03104",
      "В теге getParam JSP указано неизвестное имя параметра."},
      { "MAPVIEWER-03105",
      "Для идентификации требуется указать местоположение/точку на карте."},
      { "MAPVIEWER-03106",
      "Ошибка при выполнении текущего запроса карты."},
      { "MAPVIEWER-03107",
      "Сбой при обработке запроса/ответа на запрос для обозначений карты."},
    };
} // russian
