package pac1.Bean;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

@Path("/ddr")
public class RestResource {
  private TreeMap<String, String> inputCmdMap;
  String userName = "appuser";
  @Context
  private UriInfo info;

  
    @POST
    @Path("/downloadReport")
    @Produces({"text/plain"})
    public String getDownloadReport(@FormParam("varFilterCriteria") String varFilterCriteria, @FormParam("downloadType") String downloadType, @FormParam("strSessionId") String strSessionId, @FormParam("strSrcFileName") String strSrcFileName, @FormParam("strRptTitle") String strRptTitle, @FormParam("jsonData") String jsondata,@FormParam("renameArray") String renameArray, @FormParam("colOrder") String colOrder, @FormParam("strOperName") String strOperName, @FormParam("strHtmlFileName") String strHtmlFileName, @FormParam("testRun") String testRun, @FormParam("arrDataValues3json") String arrDataValues3json,@FormParam("isNDMode") String isNDMode) {
      DrillDownLogger.logDebugLog("RestResource","getDownloadReport","","","download report is started....Download Type: "+downloadType);
      String genratedFileName = "";
      if(strOperName != null && strOperName.equals("SeqDiag")){
        ExportMethodCallToHTML exportFunction= new ExportMethodCallToHTML();
        if(downloadType.equals("HTML"))
        {
          boolean creatingResultFile = false;
          exportFunction.setTestRun(testRun);
          if(!varFilterCriteria.equals(""))
            exportFunction.setFilterCriteria(varFilterCriteria);
          try{
            arrDataValues3json = LZString.decompressFromEncodedURIComponent(arrDataValues3json);
          }catch(Exception e)
          {
            DrillDownLogger.logDebugLog("RestResource","","","","exception while uncompressing ------"+e);
          }
          //remove [[ ]]and split it 
          String [] methodDetail = arrDataValues3json.substring(2, arrDataValues3json.length()-2).replaceAll("\"", "").split("\\],\\[");
          String moduleName[][] = new String[methodDetail.length][12];
          for(int i=0;i<moduleName.length;i++)
          {
            moduleName[i] = methodDetail[i].split(",");
            moduleName[i][0] = moduleName[i][0].replace("%2C", ",");
          }
          try{
            creatingResultFile = exportFunction.exportMethodCallToHTML(moduleName,null,strHtmlFileName,isNDMode);
          }catch(Exception e)
          {
            DrillDownLogger.logDebugLog("RestResource","","","","Exception in NDSequenceDiagram.jsp - "+e);
          }
          if(creatingResultFile)
            genratedFileName = strHtmlFileName;
        }
      }else
      {
        try{
          jsondata = LZString.decompressFromEncodedURIComponent(jsondata);
        }catch(Exception e)
        {
          DrillDownLogger.logDebugLog("RestResource","","","","exception while uncompressing ------"+e);
        }
        String filterCriteria[] = new String[1];
        filterCriteria[0] = varFilterCriteria;
        String[][] arrTableValue = PDF.get2DArrayFromJSON2(jsondata, renameArray, "", colOrder);

        //following code is for excel download
        String[] strHeaderNm = new String[1];
        strHeaderNm[0] = "";

        String[][] excelSheetName = new String[2][1];
        excelSheetName[0][0] = "";
        excelSheetName[1][0] = "table";

        ArrayList mergeRowValue = new ArrayList();
        ArrayList arrTableValueList = new ArrayList();
        arrTableValueList.add(arrTableValue);
        ArrayList arrFilterCriteria = new ArrayList();
        arrFilterCriteria.add(filterCriteria);
        if(downloadType.equals("pdf"))
        {
         genratedFileName = PDF.generatePDF(strRptTitle,strSessionId,strSrcFileName,filterCriteria,"",arrTableValue,arrTableValue[0].length,"",null,"",null,0,"","");
        }else if(downloadType.equals("excel"))
        {
         genratedFileName = Excel.generateExcel(strRptTitle,strSessionId,strSrcFileName,arrTableValueList,mergeRowValue,arrFilterCriteria,excelSheetName,strHeaderNm,"");
        }else if(downloadType.equals("word"))
        {
         genratedFileName = WordDoc.generateWordDoc(strRptTitle,strSessionId,strSrcFileName,filterCriteria,"",arrTableValue,arrTableValue[0].length,"",null,"",null,0,"","");
        }
        else if(downloadType.equals("csv"))
        {
         genratedFileName = GenerateCSV.generateCSVDoc(strRptTitle,strSessionId,strSrcFileName,filterCriteria,"",arrTableValue,arrTableValue[0].length,"",null,"",null,0,"","");
        }
      }
      return genratedFileName;
    }
}
