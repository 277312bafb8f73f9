/*
 * Reads user settings from werewolf.xml in the user's home directory, and parses the file again on
 * every call. Each single-value getter starts from a default and, if the file is readable, asks a
 * private helper for the matching elements under the root: url and timeout under servers, scanning
 * and xterm under narval, audio under splashScreen. The getter then keeps the normalized text, or
 * the jingle attribute, of the first element found. So a missing file, a parse error or an absent
 * element all leave the default. Every helper builds its parser through createSAXBuilder.
 */
package werewolf.ressource;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class MyPreferences
{
   /**
    * Together with the file name below, this forms the path: a home of /home/u gives
    * /home/u/werewolf.xml.
    */
   private static final String SYSTEM_PROPERTY__USER_HOME =
      "user.home";
   private static final String PREFERENCES_FILENAME =
      "werewolf.xml";
   // noeud des préférences : splashScreen/audio
   private static String XML_ELEMENT__SPLASHSCREEN = "splashScreen";
   private static String XML_ELEMENT__AUDIO        = "audio";
   private static String XML_ATTRIBUT__JINGLE      = "jingle";
   // noeud des préférences : servers/url
   private static String XML_ELEMENT__SERVERS = "servers";
   private static String XML_ELEMENT__URL     = "url";
   private static String XML_ELEMENT__TIMEOUT = "timeout";
   /**
    * Defaults are kept as text because each getter parses whichever string it ends with, file
    * value or default, the same way.
    */
   private static final String DEFAULT_TIME_OUT = "6000";
   // noeud des préférences : narval/xterm
   private static String XML_ELEMENT__NARVAL   = "narval";
   private static String XML_ELEMENT__SCANNING = "scanning";
   private static final String DEFAULT_SCANNING = "3000";
   private static String XML_ELEMENT__XTERM    = "xterm";
   private static final String DEFAULT_XTERM = "true";
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Analyseur du fichier de préférence, sans résolution d'entités externes.
    *
    * @return analyseur
    */
   private static SAXBuilder createSAXBuilder ()
   {
      SAXBuilder sxb_config = new SAXBuilder();
      // With external general and parameter entities off and external DTD loading off, a
      // preferences file that refers to outside entities or a DTD is parsed without reading them.
      sxb_config.setFeature ("http://xml.org/sax/features/external-general-entities", false);
      sxb_config.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
      sxb_config.setFeature ("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      return sxb_config;
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Si Narval communique avec le current términal.
    *
    * @return isXterm
    */
   public static boolean isXterm ()
   {
      return isXterm (DEFAULT_XTERM);
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Si Narval communique avec le current términal.
    *
    * @param default_xterm
    * @return isXterm
    */
   public static boolean isXterm (String default_xterm)
   {
      // Starts from the caller's default. The file value replaces it only when a narval/xterm
      // element exists.
      String xterm = default_xterm;
      String preferences_filename = System.getProperty (SYSTEM_PROPERTY__USER_HOME) +
                                    File.separator + PREFERENCES_FILENAME;
      File preferences_file = new File (preferences_filename);
      if (preferences_file.canRead ())
      {
         // The helper returns null when the file cannot be parsed or has no narval element, which
         // keeps the default.
         List xterm_list = isXtermFromFile (preferences_file);
         if (xterm_list != null)
         {
            Iterator iterator = xterm_list.iterator ();
            if (iterator.hasNext ())
            {
               Object xterm_element = iterator.next ();
               xterm = ((Element)xterm_element).getTextNormalize ();
            }
         }
      }
      // Boolean.valueOf gives true only for the text true in any letter case; any other text, such
      // as yes or 1, gives false.
      return Boolean.valueOf (xterm).booleanValue ();
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Si Narval communique avec le current términal.
    *
    * @param file
    * @return liste de nodes
    */
   private static List isXtermFromFile (File file)
   {
      List list_element_xterm = null;
      List list_element_narval = null;
      SAXBuilder sxb_config = createSAXBuilder();
      // IO and parse errors are swallowed and leave the narval list null, so the method returns
      // null.
      try
      {
         Document doc_config = sxb_config.build (file);
         Element racine_config = doc_config.getRootElement ();
         list_element_narval = racine_config.getChildren (XML_ELEMENT__NARVAL);
      }
      catch (IOException ex)
      {}
      catch (JDOMException ex)
      {}
      // With several narval elements, each pass overwrites the list, so only the last one's xterm
      // children are returned. A narval element without xterm children yields an empty, non-null
      // list.
      if (list_element_narval != null)
         for (Object element_return: list_element_narval)
            list_element_xterm = ((Element)element_return).getChildren (XML_ELEMENT__XTERM);
      return list_element_xterm;
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Le scanner de Narval.
    *
    * @return scanning
    */
   public static Integer getScanning ()
   {
      return getScanning (DEFAULT_SCANNING);
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Le scanner de Narval.
    */
   public static Integer getScanning (String default_scanning)
   {
      String scanning = default_scanning;
      String preferences_filename = System.getProperty (SYSTEM_PROPERTY__USER_HOME) +
                                    File.separator + PREFERENCES_FILENAME;
      File preferences_file = new File (preferences_filename);
      if (preferences_file.canRead ())
      {
         // Same lookup as isXterm, but for narval/scanning; only the first scanning element
         // counts.
         List scanning_list = getScanningFromFile (preferences_file);
         if (scanning_list != null)
         {
            Iterator iterator = scanning_list.iterator ();
            if (iterator.hasNext ())
            {
               Object scanning_element = iterator.next ();
               scanning = ((Element)scanning_element).getTextNormalize ();
            }
         }
      }
      // new Integer throws NumberFormatException when the chosen text is not a decimal integer,
      // for example 3s from the file; nothing here catches it.
      return new Integer (scanning);
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Le scanner de Narval.
    *
    *
    * @param file
    * @return liste de nodes
    */
   private static List getScanningFromFile (File file)
   {
      List list_element_scanning = null;
      List list_element_narval = null;
      SAXBuilder sxb_config = createSAXBuilder();
      try
      {
         Document doc_config = sxb_config.build (file);
         Element racine_config = doc_config.getRootElement ();
         list_element_narval = racine_config.getChildren (XML_ELEMENT__NARVAL);
      }
      catch (IOException ex)
      {}
      catch (JDOMException ex)
      {}
      if (list_element_narval != null)
         for (Object element_return: list_element_narval)
            list_element_scanning = ((Element)element_return).getChildren (XML_ELEMENT__SCANNING);
      return list_element_scanning;
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * TimeOut connection.
    *
    * @return timeout
    */
   public static Integer getTimeout ()
   {
      return getTimeout (DEFAULT_TIME_OUT);
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * TimeOut connection.
    */
   public static Integer getTimeout (String default_timeout)
   {
      String timeout = default_timeout;
      String preferences_filename = System.getProperty (SYSTEM_PROPERTY__USER_HOME) +
                                    File.separator + PREFERENCES_FILENAME;
      File preferences_file = new File (preferences_filename);
      if (preferences_file.canRead ())
      {
         List to_list = getTimeoutFromFile (preferences_file);
         if (to_list != null)
         {
            Iterator iterator = to_list.iterator ();
            if (iterator.hasNext ())
            {
               Object to_element = iterator.next ();
               // getTextNormalize trims and collapses whitespace, so text such as " 6000 " parses,
               // but non-numeric text makes the Integer constructor below throw.
               timeout = ((Element)to_element).getTextNormalize ();
            }
         }
      }
      return new Integer (timeout);
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * TimeOut connection.
    *
    *
    * @param file
    * @return liste de nodes
    */
   private static List getTimeoutFromFile (File file)
   {
      List list_element_to = null;
      List list_element_servers = null;
      SAXBuilder sxb_config = createSAXBuilder();
      try
      {
         Document doc_config = sxb_config.build (file);
         Element racine_config = doc_config.getRootElement ();
         // The timeout is looked up under servers, the same parent as the url elements, not under
         // narval.
         list_element_servers = racine_config.getChildren (XML_ELEMENT__SERVERS);
      }
      catch (IOException ex)
      {}
      catch (JDOMException ex)
      {}
      if (list_element_servers != null)
         for (Object element_return: list_element_servers)
            list_element_to = ((Element)element_return).getChildren (XML_ELEMENT__TIMEOUT);
      return list_element_to;
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Le premier url du fichier de préférence ou null.
    *
    * @return url
    */
   public static String getFirstUrl ()
   {
      return getFirstUrl (null);
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Le premier url du fichier de préférence ou la valeur par défaut.
    *
    * @param default_url
    * @return url
    */
   public static String getFirstUrl (String default_url)
   {
      // Only the first url element counts, and default_url is returned when there is none.
      String url = default_url;
      String preferences_filename = System.getProperty (SYSTEM_PROPERTY__USER_HOME) +
                                    File.separator + PREFERENCES_FILENAME;
      File preferences_file = new File (preferences_filename);
      if (preferences_file.canRead ())
      {
         List url_list = getUrlsFromFile (preferences_file);
         if (url_list != null)
         {
            Iterator iterator = url_list.iterator ();
            if (iterator.hasNext ())
            {
               Object url_element = iterator.next ();
               url = ((Element)url_element).getTextNormalize ();
            }
         }
      }
      return url;
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * La liste d-urls du fichier de préférence.
    *
    * @return urls
    */
   public static Object[] getUrlsArray ()
   {
      Vector<String> url_vector = new Vector<String>();
      String url;
      String preferences_filename = System.getProperty (SYSTEM_PROPERTY__USER_HOME) +
                                    File.separator + PREFERENCES_FILENAME;
      File preferences_file = new File (preferences_filename);
      // Returns null when the file is unreadable. A readable file that fails to parse or has no
      // servers/url elements gives an empty array instead.
      if (preferences_file.canRead ())
      {
         List xml_url_list = getUrlsFromFile (preferences_file);
         if (xml_url_list != null)
            for (Object url_element: xml_url_list)
            {
               url = ((Element)url_element).getTextNormalize ();
               // Entries keep the document order of the url elements in the last servers element.
               url_vector.add (url);
            }
         return url_vector.toArray ();
      }
      else
         return null;
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * La liste d-urls du fichier de préférence.
    *
    * @param file
    * @return liste des urls
    */
   private static List getUrlsFromFile (File file)
   {
      List list_element_url = null;
      List list_element_servers = null;
      SAXBuilder sxb_config = createSAXBuilder();
      try
      {
         Document doc_config = sxb_config.build (file);
         Element racine_config = doc_config.getRootElement ();
         list_element_servers = racine_config.getChildren (XML_ELEMENT__SERVERS);
      }
      catch (IOException ex)
      {}
      catch (JDOMException ex)
      {}
      if (list_element_servers != null)
         for (Object element_return: list_element_servers)
            list_element_url = ((Element)element_return).getChildren (XML_ELEMENT__URL);
      return list_element_url;
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Si le jingle audio est activé dans le fichier de préférence.
    *
    * @return isJingle
    */
   public static boolean isJingle ()
   {
      // Stays null unless an audio element carries a jingle attribute. Boolean.valueOf(null) is
      // false, so the jingle is off by default.
      String jingle_status = null;
      try
      {
         String preferences_filename = System.getProperty (SYSTEM_PROPERTY__USER_HOME) +
                                       File.separator + PREFERENCES_FILENAME;
         File preferences_file = new File (preferences_filename);
         if (preferences_file.canRead ())
         {
            List audio_list = getAudioFromFile (preferences_file);
            // There is no null check here, unlike the other getters. A null list makes iterator()
            // throw, and the broad catch below turns that into false.
            Iterator iterator = audio_list.iterator ();
            if (iterator.hasNext ())
            {
               Object audio_element = iterator.next ();
               jingle_status = ((Element)audio_element).getAttributeValue (XML_ATTRIBUT__JINGLE);
            }
         }
      }
      catch (Exception ex)
      {}
      return Boolean.valueOf (jingle_status).booleanValue ();
   }
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Récupération de l'élément audio et de son attribut jingle.
    *
    * @param file
    * @return liste de tous les audio du fichier
    */
   private static List getAudioFromFile (File file)
   {
      List list_element_splashscreen = null;
      List list_element_audio = null;
      SAXBuilder sxb_config = createSAXBuilder();
      try
      {
         Document doc_config = sxb_config.build (file);
         Element racine_config = doc_config.getRootElement ();
         list_element_splashscreen = racine_config.getChildren (XML_ELEMENT__SPLASHSCREEN);
      }
      catch (IOException ex)
      {}
      catch (JDOMException ex)
      {}
      // No null check: when parsing fails, the loop throws NullPointerException, which isJingle
      // catches. With several splashScreen elements only the last one's audio children are
      // returned.
      for (Object element_return: list_element_splashscreen)
         list_element_audio = ((Element)element_return).getChildren (XML_ELEMENT__AUDIO);
      return list_element_audio;
   }
}
