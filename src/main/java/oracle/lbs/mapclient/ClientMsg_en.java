package oracle.lbs.mapclient;

/** Lists English-text messages for client-class MapViewer messages.
*/
public class ClientMsg_en extends ClientMsg {
  // English text is statically loaded from ClientMsg base class.
}
