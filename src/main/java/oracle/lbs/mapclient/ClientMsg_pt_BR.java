/*
 * Supplies the Brazilian Portuguese texts for the MapViewer client error codes. For a pt_BR locale
 * getBundle looks for this class first and uses ClientMsg_pt as its parent, so a key missing here
 * would come back with European Portuguese wording. Long texts are split into literals joined with
 * +, which the compiler folds into one string per row.
 */
package oracle.lbs.mapclient;

import java.util.ListResourceBundle;

/**
 * The language and country suffix pt_BR in the class name is what getBundle matches against the
 * requested locale, so renaming the class would stop it being found.
 */
public class ClientMsg_pt_BR extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Holds the same fourteen keys as the pt table, so lookups for a pt_BR locale are answered from
   * this table and never from the parent.
   */
  static final Object[][] contents =
    {
      {   "MAPVIEWER-03001",
          "O Visualizador de Mapa não pode processar a solicitação de mapa. " +
          "Verifique o log do Visualizador de Mapa para obter detalhes."},
      {   "MAPVIEWER-03002",
          "O estilo não existe."},
      {   "MAPVIEWER-03003",
          "Não é possível adicionar uma origem de dados: "},
      {   "MAPVIEWER-03004",
          "não é possível listar temas predefinidos no mapa de base."},
      {   "MAPVIEWER-03005",
          "o formato de imagem especificado é inválido."},
      {   "MAPVIEWER-03006",
          "Falha ao estabelecer uma conexão HTTP com o serviço Visualizador " +
          "de Mapa."},
      {   "MAPVIEWER-03007",
          "Falha ao localizar o URL de imagem na resposta do mapa XML."},
      {   "MAPVIEWER-03101",
          "Não é possível obter um handle de cliente para o serviço " +
          "Visualizador de Mapa!"},
      {   "MAPVIEWER-03102",
          "Nenhuma string de consulta encontrada na tag de JSP addJDBCTheme."},
      {   "MAPVIEWER-03103",
          "Origem de dados ou informações de conexão JDBC ausentes."},
      {   "MAPVIEWER-03104",
          "Nome de parâmetro desconhecido especificado na tag de JSP getParam."},
      {   "MAPVIEWER-03105",
          "Necessário especificar uma localização/um ponto no mapa para " +
          "identificação."},
      {   "MAPVIEWER-03106",
          "Erro ao executar a solicitação de mapa atual."},
      {   "MAPVIEWER-03107",
          "Falha ao processar a solicitação/resposta de legenda de mapa."},
    };
} // brazilianPortoguese
