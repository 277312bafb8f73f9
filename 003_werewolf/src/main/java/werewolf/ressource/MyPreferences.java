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

/**
 *******************************************************************************
 * A class to handle the preferences of a user of WereWolf
 *******************************************************************************
 */
public class MyPreferences {

    private static final String SYSTEM_PROPERTY__USER_HOME         = "user.home";
    private static final String PREFERENCES_FILENAME               = "werewolf.xml";
    private static       String XML_ELEMENT__SPLASHSCREEN          = "splashScreen";
    private static       String XML_ELEMENT__AUDIO                 = "audio";
    private static       String XML_ATTRIBUT__JINGLE               = "jingle";
    private static       String XML_ELEMENT__SERVERS               = "servers";
    private static       String XML_ELEMENT__URL                   = "url";
    private static       String XML_ELEMENT__TIMEOUT               = "timeout";
    private static final String DEFAULT_TIME_OUT                   = "6000";
    private static       String XML_ELEMENT__NARVAL                = "narval";
    private static       String XML_ELEMENT__SCANNING              = "scanning";
    private static final String DEFAULT_SCANNING                   = "3000";

    /**
     ***************************************************************************
     * Return the scanning interval time defined in the preferences file of the user.<br>
     * If the file preferences does not exists, return the default scanning interval time (3000)<br>
     *
     ***************************************************************************
     */
    public static Integer getScanning() {
        return getScanning( DEFAULT_SCANNING );
    }

    /**
     ***************************************************************************
     * Return the scanning interval time defined in the preferences XML file of the user.<br>
     * If the preferences XML file doesn't exists or doesn't contains the scanning time tag, return the default_scanning.<br>
     *
     * @param default_scanning : the default scanning time interval
     ***************************************************************************
     */
     public static Integer getScanning(String default_scanning) {
        String preferences_filename;
        File   preferences_file;

        String scanning = default_scanning;
        preferences_filename = System.getProperty(SYSTEM_PROPERTY__USER_HOME) + File.separator + PREFERENCES_FILENAME;
        preferences_file = new File(preferences_filename);
        if (preferences_file.canRead()) {
            List          to_list = getScanningFromFile( preferences_file );
            if (to_list != null) {
                Iterator iterator = to_list.iterator();
                if (iterator.hasNext()) {
                    Object    to_element = iterator.next();
                    scanning =  ((Element) to_element).getTextNormalize();
                }
            }
        }

        return new Integer( scanning );
    }

    /**
     ***************************************************************************
     * Loads from XML file, the scanning configuration parameter
     ***************************************************************************
     */
    private static List getScanningFromFile(File file) {


        Document      doc_config             = null; // JDOM Document
        Element       racine_config          = null; // JDOM Root element
        List   list_element_servers   = null; // JDOM List of parameters
        List   list_element_sc   = null; // JDOM List of parameters


        SAXBuilder sxb_config = new SAXBuilder();


        try {
            sxb_config.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sxb_config.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            doc_config = sxb_config.build(file);
            racine_config = doc_config.getRootElement();

            list_element_servers = racine_config.getChildren(XML_ELEMENT__NARVAL);
        }
        catch (IOException ex) {
        }
        catch (JDOMException ex) {
        }


        if (list_element_servers != null) {
            for (Object element_return: list_element_servers) {

                list_element_sc = ((Element) element_return).getChildren(XML_ELEMENT__SCANNING);
            }
        }


        return list_element_sc;
    }

    /**
     ***************************************************************************
     * Return the time out defined in the preferences file of the user.<br>
     * If the file preferences does not exists, return the default time out (6000)<br>
     *
     ***************************************************************************
     */
    public static Integer getTimeout() {
        return getTimeout( DEFAULT_TIME_OUT );
    }

    /**
     ***************************************************************************
     * Return the time out defined in the preferences XML file of the user.<br>
     * If the preferences XML file doesn't exists or doesn't contains the time out tag, return the default_timeout.<br>
     *
     * @param default_timeout : the default time out
     ***************************************************************************
     */
     public static Integer getTimeout(String default_timeout) {
        String preferences_filename;
        File   preferences_file;

        String timeout = default_timeout;
        preferences_filename = System.getProperty(SYSTEM_PROPERTY__USER_HOME) + File.separator + PREFERENCES_FILENAME;
        preferences_file = new File(preferences_filename);
        if (preferences_file.canRead()) {
            List          to_list = getTimeoutFromFile( preferences_file );
            if (to_list != null) {
                Iterator iterator = to_list.iterator();
                if (iterator.hasNext()) {
                    Object    to_element = iterator.next();
                    timeout =  ((Element) to_element).getTextNormalize();
                }
            }
        }

        return new Integer( timeout );
    }

    /**
     ***************************************************************************
     * Loads from XML file, the time_out configuration parameter
     ***************************************************************************
     */
    private static List getTimeoutFromFile(File file) {


        Document      doc_config             = null; // JDOM Document
        Element       racine_config          = null; // JDOM Root element
        List   list_element_servers   = null; // JDOM List of parameters
        List   list_element_to   = null; // JDOM List of parameters


        SAXBuilder sxb_config = new SAXBuilder();


        try {
            sxb_config.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sxb_config.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            doc_config = sxb_config.build(file);
            racine_config = doc_config.getRootElement();

            list_element_servers = racine_config.getChildren(XML_ELEMENT__SERVERS);
        }
        catch (IOException ex) {
        }
        catch (JDOMException ex) {
        }


        if (list_element_servers != null) {
            for (Object element_return: list_element_servers) {

                list_element_to = ((Element) element_return).getChildren(XML_ELEMENT__TIMEOUT);
            }
        }


        return list_element_to;
    }

    /**
     ***************************************************************************
     * Return the first URL defined in the preferences file of the user.<br>
     * If the file does not exists, return null<br>
     *
     ***************************************************************************
     */
    public static String getFirstUrl() {
        return getFirstUrl( null );
    }

    /**
     ***************************************************************************
     * Return the first URL defined in the preferences XML file of the user.<br>
     * If the preferences XML file doesn't exists or doesn't contains the url tag, return the default_url.<br>
     *
     * @param default_url : the default URL
     ***************************************************************************
     */
    public static String getFirstUrl(String default_url) {
        String preferences_filename;
        File   preferences_file;

        String url = default_url;
        preferences_filename = System.getProperty(SYSTEM_PROPERTY__USER_HOME) + File.separator + PREFERENCES_FILENAME;
        preferences_file = new File(preferences_filename);
        if (preferences_file.canRead()) {
            List          url_list = getUrlsFromFile( preferences_file );
            if (url_list != null) {
                Iterator iterator = url_list.iterator();
                if (iterator.hasNext()) {
                    Object    url_element = iterator.next();
                    url =  ((Element) url_element).getTextNormalize();
                }
            }
        }

        return url;
    }

    /**
     ***************************************************************************
     * Get list of WereWolf URLs
     ***************************************************************************
     */
    public static Object[] getUrlsArray() {
        Vector<String> url_vector = new Vector<String>();

        String preferences_filename;
        File   preferences_file;

        preferences_filename = System.getProperty(SYSTEM_PROPERTY__USER_HOME) + File.separator + PREFERENCES_FILENAME;
        preferences_file = new File(preferences_filename);
        if (preferences_file.canRead()) {
            List xml_url_list = getUrlsFromFile( preferences_file );

            if (xml_url_list != null) {
                for (Object url_element : xml_url_list) {
                    String url = ((Element) url_element).getTextNormalize();
                    url_vector.add(url);
                }
            }

            return url_vector.toArray();
        }
        else {
            // No preferences file, return null
            return null;
        }
    }

    /**
     ***************************************************************************
     * Loads from XML file, the list of WereWolf URLs
     ***************************************************************************
     */
    private static List getUrlsFromFile(File file) {


        Document      doc_config             = null; // JDOM Document
        Element       racine_config          = null; // JDOM Root element
        List   list_element_servers   = null; // JDOM List of parameters
        List   list_element_url       = null; // JDOM List of parameters


        SAXBuilder sxb_config = new SAXBuilder();


        try {
            sxb_config.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sxb_config.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            doc_config = sxb_config.build(file);
            racine_config = doc_config.getRootElement();

            list_element_servers = racine_config.getChildren(XML_ELEMENT__SERVERS);
        }
        catch (IOException ex) {
        }
        catch (JDOMException ex) {
        }


        if (list_element_servers != null) {
            for (Object element_return: list_element_servers) {

                list_element_url = ((Element) element_return).getChildren(XML_ELEMENT__URL);
            }
        }


        return list_element_url;
    }

    /**
     ***************************************************************************
     * Return <tt>true</tt> if the user wants Jingle.
     ***************************************************************************
     */
    public static boolean isJingle() {
        String jingle_status = null;

        try {
            String preferences_filename = System.getProperty(SYSTEM_PROPERTY__USER_HOME) + File.separator + PREFERENCES_FILENAME;
            File   preferences_file = new File(preferences_filename);

            if (preferences_file.canRead()) {
                List audio_list = getAudioFromFile(preferences_file);
                Iterator iterator = audio_list.iterator();
                if (iterator.hasNext()) {
                    Object audio_element = iterator.next();
                    jingle_status = ((Element)audio_element).getAttributeValue(XML_ATTRIBUT__JINGLE);
                }
            }
        }
        catch (Exception ex) {
        }

        return Boolean.valueOf(jingle_status);
    }

    /**
     ***************************************************************************
     * Loads from XML file, the audio configuration parameter
     ***************************************************************************
     */
    private static List getAudioFromFile(File file) {


        Document      doc_config             = null; // JDOM Document
        Element       racine_config          = null; // JDOM Root element
        List   list_element_splashscreen   = null; // JDOM List of parameters
        List   list_element_audio   = null; // JDOM List of parameters


        SAXBuilder sxb_config = new SAXBuilder();


        try {
            sxb_config.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sxb_config.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            doc_config = sxb_config.build(file);
            racine_config = doc_config.getRootElement();

            list_element_splashscreen = racine_config.getChildren(XML_ELEMENT__SPLASHSCREEN);
        }
        catch (IOException ex) {
        }
        catch (JDOMException ex) {
        }


        for (Object element_return: list_element_splashscreen) {

            list_element_audio = ((Element) element_return).getChildren(XML_ELEMENT__AUDIO);
        }

        return list_element_audio;
    }
}
