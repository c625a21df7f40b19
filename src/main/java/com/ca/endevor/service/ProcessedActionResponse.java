/*
 * Wraps an ActionResponse, copying its codes, messages, reports and data either from an existing
 * response or from JSON parsed with Jackson. The reports map names to URLs: for C1MSGS1, C1MSGSA
 * and APIMSGS the URL is kept, and the report is downloaded into a temp file the first time its
 * getFile getter is called, which then caches the File. When the response is an error, each of
 * those three reports that is present is downloaded during construction, so a failed download
 * makes the constructor throw.
 */
package com.ca.endevor.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class ProcessedActionResponse extends ActionResponse {
   
   /**
    * The empty default is not a valid URL, so a getFile getter for a report missing from the map
    * throws MalformedURLException from readReport.
    */
   private String urlC1MSGS1 = "";
   private String urlC1MSGSA = "";
   private String urlAPIMSGS = "";
   /**
    * Null until the first download; after that the getters return the cached File.
    */
   private File fileC1MSGS1 = null;
   private File fileC1MSGSA = null;
   private File fileAPIMSGS = null;
   
   public ProcessedActionResponse(ActionResponse actionResponse) throws Exception {
      super();
      setResponseAttributes(actionResponse);
   }

   public ProcessedActionResponse(String jsonData ) throws Exception {
     ObjectMapper objectMapper = new ObjectMapper();
     // Lets a single JSON value fill a list field such as messages or data.
     objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
     ActionResponse actionResponse = null;
     actionResponse = objectMapper.readValue(jsonData, ActionResponse.class);
     setResponseAttributes(actionResponse);
   }

   /**
    * References are copied, not the contents, so this object shares the lists and map of the
    * source response.
    */
   private void setResponseAttributes(ActionResponse actionResponse) throws Exception{
      this.returnCode = actionResponse.getReturnCode();
      this.reasonCode = actionResponse.getReasonCode();
      this.messages = actionResponse.getMessages();
      this.reports = actionResponse.getReports();
      this.data = actionResponse.getData();
      // Download the reports right away when the response is an error.
      processReports(actionResponse.isError());
   }
   
   private void processReports(boolean isRCError) throws Exception{
      if (reports != null && !reports.isEmpty()) {
         if (reports.containsKey("C1MSGS1")){
            urlC1MSGS1 = reports.get("C1MSGS1");
            if ( isRCError )
               getFileC1MSGS1();
         }
         if (reports.containsKey("C1MSGSA")){
            urlC1MSGSA = reports.get("C1MSGSA");
            if (isRCError)
               getFileC1MSGSA();
         }
         if (reports.containsKey("APIMSGS")){
            urlAPIMSGS = reports.get("APIMSGS");
            if (isRCError)
               getFileAPIMSGS();
         }
      }
   }
   
   /**
    * Integer.parseInt throws NumberFormatException when the code is null or not numeric.
    */
   public int getIntReturnCode(){
      return Integer.parseInt(this.returnCode);
   }

   public int getIntReasonCode(){
      return Integer.parseInt(this.reasonCode);
   }
   
   public boolean anyMessages(){
      return (this.getMessages() != null && !this.getMessages().isEmpty());
   }
   
   /**
    * Each line is followed by "\n", so ["A","B"] gives "A\nB\n", and an empty list gives "".
    */
   public String getMessagesAsText() {
      String messageText = "";
      if (this.getMessages() == null)
         return "";
      
      for ( String messageLine : this.getMessages())
         messageText = messageText + messageLine + "\n";
      return messageText;
   }

   /**
    * Each data entry must be a Map; Jackson converts it into requestedClass. A null data list
    * gives an empty list rather than null.
    */
   public <T> ArrayList<T> getProcessedData(Class<T> requestedClass) {
     ObjectMapper objectMapper = new ObjectMapper();
     objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
     List data = getData();
     if ( data != null ) {
       ArrayList<T> properData = new ArrayList<T>(data.size());
       for (Map lhm: (List<Map>) data)
          properData.add(objectMapper.convertValue(lhm, requestedClass));
       return properData;
     } else 
       return new ArrayList<T>();
   }

   public File readReport(String reportUrl) throws Exception {

      // The report name is the last segment of the URL path
      URL report = new URL(reportUrl);
      // The last path segment becomes the report name, so a path ending in /C1MSGS1 gives C1MSGS1
      // as part of the temp file prefix.
      String targetURLPath[] = report.getPath().split("/");
      String reportName = targetURLPath[targetURLPath.length - 1];

      // Create a temporary file
      File tempFile = File.createTempFile(this.toString()+reportName, "");

      // Download the report into the temp file
      FileUtils.copyURLToFile(report, tempFile);
      return tempFile;
   }

   public String getUrlC1MSGS1() {
      return urlC1MSGS1;
   }

   public String getUrlC1MSGSA() {
      return urlC1MSGSA;
   }

   public String getUrlAPIMSGS() {
      return urlAPIMSGS;
   }

   /**
    * The download happens only on the first call; later calls return the same File.
    */
   public File getFileC1MSGS1() throws Exception {
      if (fileC1MSGS1 == null)
         fileC1MSGS1 = readReport(getUrlC1MSGS1());
      return fileC1MSGS1;
   }

   public File getFileC1MSGSA() throws Exception {
      if (fileC1MSGSA == null)
         fileC1MSGSA = readReport(getUrlC1MSGSA());
      return fileC1MSGSA;
   }

   public File getFileAPIMSGS() throws Exception {
      if (fileAPIMSGS == null)
         fileAPIMSGS = readReport(getUrlAPIMSGS());
      return fileAPIMSGS;
   }

}
