/*
 * Carries the European Portuguese texts for the MapViewer client error codes. getBundle uses it
 * for a pt locale, and also as the parent of more specific Portuguese bundles such as pt_BR, so
 * its texts answer any key those bundles lack. Each row is a MAPVIEWER key followed by its
 * message.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

public class ClientMsg_pt extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * ListResourceBundle puts the rows into a map in order, so if a key appeared twice the later
     * text would replace the earlier one; keys here are all distinct, and the 03003 text ends in a
     * colon and a space so that anything appended after it follows a separator.
     */
    static final Object[][] contents =
    {
     { "MAPVIEWER-03001",
      "Não é possível ao MapViewer processar o pedido do mapa. Consulte o diário do MapViewer para obter informações detalhadas."},
      { "MAPVIEWER-03002",
      "O estilo não existe."},
      { "MAPVIEWER-03003",
      "Não é possível acrescentar origens de dados: "},
      { "MAPVIEWER-03004",
      "não é possível apresentar os temas predefinidos do mapa de base."},
      { "MAPVIEWER-03005",
      "foi especificado um formato de imagem inválido."},
      { "MAPVIEWER-03006",
      "Falha no estabelecimento da ligação de HTTP ao serviço MapViewer."},
      { "MAPVIEWER-03007",
      "Falha na localização do URL da imagem na resposta do mapa em XML."},
      { "MAPVIEWER-03101",
      "Não é possível obter o parâmetro identificador do cliente para o serviço MapViewer!"},
      { "MAPVIEWER-03102",
      "Não foi encontrada nenhuma cadeia de caracteres de consulta no identificador de JSP addJDBCTheme."},
      { "MAPVIEWER-03103",
      "Falta a origem de dados ou as informações da ligação de JDBC."},
      { "MAPVIEWER-03104",
      "Foi especificado um nome de parâmetro desconhecido no identificador de JSP getParam."},
      { "MAPVIEWER-03105",
      "É necessário especificar uma localização/ponto no mapa para identificação."},
      { "MAPVIEWER-03106",
      "Erro na execução do pedido do mapa atual."},
      { "MAPVIEWER-03107",
      "Falha no processamento do pedido/resposta da legenda do mapa."},
    };
} // portoguese
