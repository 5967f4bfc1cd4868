/*
 * Supplies the Japanese texts for the MapViewer client error codes, which ResourceBundle.getBundle
 * picks through the _ja suffix for Japanese locales.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

/** クライアント・クラスのMapViewerのメッセージの日本語ローカライズ・メッセージを表示します。
*/
public class ClientMsg_ja extends ListResourceBundle {
  /**
   * Its pairs become the bundle's lookup map on first access.
   */
  public Object [][] getContents() {return contents;}
  /**
   * The values are non-ASCII literals, so the source must be compiled with its actual encoding. As
   * in the other bundles, the 03003 text ends in ": ".
   */
  static final Object [][] contents = {
    {"MAPVIEWER-03001", "MapViewerはmapリクエストを実行できません。詳細はMapViewerのログ・ファイルを参照してください。"},
    {"MAPVIEWER-03002", "スタイルが存在しません。"},
    {"MAPVIEWER-03003", "データソースを追加できません: "},
    {"MAPVIEWER-03004", "ベース・マップから定義済のテーマをリストできません。"},
    {"MAPVIEWER-03005", "無効なイメージ・フォーマットが指定されました。"},
    {"MAPVIEWER-03006", "MapViewerサービスへのHTTP接続の確立に失敗しました。"},
    {"MAPVIEWER-03007", "XML mapレスポンスへのイメージURLの配置に失敗しました。"},
    {"MAPVIEWER-03101", "MapViewerサービスを処理するクライアントを取得できません。"},
    {"MAPVIEWER-03102", "addJDBCTheme JSPタグに問合せ文字列が見つかりません。"},
    {"MAPVIEWER-03103", "データソースまたはJDBC接続情報がありません。"},
    {"MAPVIEWER-03104", "getParam JSPタグに不明なパラメータ名が指定されました。"},
    {"MAPVIEWER-03105", "識別するためにマップ上で場所または位置を指定する必要があります。"},
    {"MAPVIEWER-03106", "現行のmapリクエストを実行中にエラーが発生しました。"},
    {"MAPVIEWER-03107", "map凡例リクエスト/レスポンスの処理に失敗しました。"}
  };
}
