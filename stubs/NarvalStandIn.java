// Stand-in for the Narval data-acquisition server: NOT the real server.
// The real Narval server commands other machines; this plain stand-in keeps,
// in memory, the state that WereWolf can see (sub-systems, their state
// machine, actors and arguments) and answers from it, following the contract
// in ../shared/narval-protocol.md (SOAP 1.1 "send_Command", urn:narval_aws).
//
// Start: java stubs/NarvalStandIn.java [port] [configuration folder]
//   port                 : 8080 by default; 0 takes a free port
//   configuration folder : stubs/configurations by default
// It listens on 127.0.0.1 only, and prints "listening on 127.0.0.1:PORT".

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class NarvalStandIn
{
    /** One argument of a sub-system or of an actor. */
    static class Argument
    {
        String mode = "read_only", monitor = "none", editor = "none", run_parameter = null;
        List<String> values = new ArrayList<>();

        Argument(String mode, String... values)
        {
            this.mode = mode;
            this.values.addAll(Arrays.asList(values));
        }
    }

    static class SubSystem
    {
        String state = "initial";
        final Map<String, Argument> arguments = new LinkedHashMap<>();
        final Map<String, Map<String, Argument>> actors = new LinkedHashMap<>();
    }

    /** state -> (action -> new state), as in the protocol's table. */
    static final Map<String, Map<String, String>> TRANSITIONS = new LinkedHashMap<>();
    static
    {
        transitions("initial", "configure", "configured", "finish", "finished");
        transitions("configured", "load", "loaded", "unconfigure", "initial");
        transitions("loaded", "initialise", "stopped", "unload", "configured");
        transitions("stopped", "start", "running", "reset_com", "loaded");
        transitions("running", "pause", "paused", "stop", "stopped");
        transitions("paused", "resume", "running", "stop", "stopped");
        transitions("error", "partial_reset", "configured", "full_reset", "initial");
    }

    static void transitions(String state, String... action_new_state)
    {
        Map<String, String> actions = new LinkedHashMap<>();
        for (int i = 0; i < action_new_state.length; i += 2)
            actions.put(action_new_state[i], action_new_state[i + 1]);
        TRANSITIONS.put(state, actions);
    }

    /** Thrown by a command that fails: the text of the error message. */
    static class CommandError extends Exception
    {
        CommandError(String why)
        {
            super(why);
        }
    }

    private final Map<String, SubSystem> sub_systems = new LinkedHashMap<>();
    private final File configuration_folder;

    NarvalStandIn(File configuration_folder)
    {
        this.configuration_folder = configuration_folder.getAbsoluteFile();
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/configurations");
        NarvalStandIn narval = new NarvalStandIn(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", narval::handle);
        server.start();
        System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
        System.out.flush();
    }

    // ------------------------------------------------------------------ SOAP

    private void handle(HttpExchange exchange) throws IOException
    {
        String response;
        int code = 200;
        try
        {
            Document envelope = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            NodeList commands = envelope.getElementsByTagNameNS("*", "Command");
            if (commands.getLength() == 0)
                throw new IllegalArgumentException("no Command parameter");
            String result = execute(commands.item(0).getTextContent());
            response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<soapenv:Body><ns1:send_CommandResponse xmlns:ns1=\"urn:narval_aws\""
                + " soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
                + "<Result xsi:type=\"xsd:string\">" + escape(result) + "</Result>"
                + "</ns1:send_CommandResponse></soapenv:Body></soapenv:Envelope>";
        }
        catch (Exception e)
        {
            code = 500;
            response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                + "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>";
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    static Document parse(String xml) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(new InputSource(new StringReader(xml)));
    }

    static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // -------------------------------------------------------------- commands

    /** Runs one command XML, returns the result XML. */
    synchronized String execute(String command_xml)
    {
        String name = "";
        List<String> args = new ArrayList<>();
        try
        {
            Element command = parse(command_xml).getDocumentElement();
            NodeList names = command.getElementsByTagName("Name");
            if (names.getLength() > 0)
                name = names.item(0).getTextContent().trim();
            NodeList arguments = command.getElementsByTagName("Argument");
            for (int i = 0; i < arguments.getLength(); i++)
                args.add(arguments.item(i).getTextContent().trim());
        }
        catch (Exception e)
        {
            return "<result cmd=\"\" status=\"syntax_error\"/>";
        }
        String cmd = "<result cmd=\"" + escape(name) + "\" status=\"";
        try
        {
            String data;
            if ("launch".equals(name) && (args.size() == 2 || args.size() == 3))
                data = launch(args.get(0), args.get(1));
            else if ("get".equals(name) && !args.isEmpty() && args.size() <= 3)
                data = get(args);
            else if ("set".equals(name) && (args.size() == 3 || args.size() == 4))
                data = set(args);
            else if ("special_domi".equals(name) && args.size() == 1)
                data = "";
            else
                return cmd + "syntax_error\"/>";
            return cmd + "ok\">" + data + "</result>";
        }
        catch (CommandError e)
        {
            return cmd + "error\"><message type=\"standard\"><severity>error</severity><text>"
                + escape(e.getMessage()) + "</text></message></result>";
        }
    }

    private String launch(String name, String hostname) throws CommandError
    {
        if (sub_systems.containsKey(name))
            throw new CommandError("sub-system " + name + " already exists");
        try
        {
            InetAddress.getByName(hostname);
        }
        catch (IOException e)
        {
            throw new CommandError("unknown host " + hostname);
        }
        SubSystem sub_system = new SubSystem();
        sub_system.arguments.put("state", new Argument("read_only"));
        sub_system.arguments.put("list_actions", new Argument("read_only"));
        sub_system.arguments.put("hostname", new Argument("read_only", hostname));
        sub_system.arguments.put("configuration_files", new Argument("read_only"));
        sub_system.arguments.put("configuration_file", new Argument("read_write"));
        sub_systems.put(name, sub_system);
        return "";
    }

    private SubSystem subSystem(String name) throws CommandError
    {
        SubSystem sub_system = sub_systems.get(name);
        if (sub_system == null)
            throw new CommandError("no sub-system " + name);
        return sub_system;
    }

    private Map<String, Argument> actor(SubSystem sub_system, String sub_system_name, String actor) throws CommandError
    {
        Map<String, Argument> arguments = sub_system.actors.get(actor);
        if (arguments == null)
            throw new CommandError("no actor " + actor + " in " + sub_system_name);
        return arguments;
    }

    private String get(List<String> args) throws CommandError
    {
        String what = args.get(0);
        if ("sub_systems".equals(what) && args.size() == 1)
            return data("sub_systems", " sub_system_number=\"" + sub_systems.size() + "\"", sub_systems.keySet());
        if (args.size() < 2)
            throw new CommandError("get " + what + " : sub-system missing");
        SubSystem sub_system = subSystem(args.get(1));
        if ("actors".equals(what) && args.size() == 2)
            return data("actors", " actors_number=\"" + sub_system.actors.size() + "\"", sub_system.actors.keySet());

        boolean of_actor = args.size() == 3 && !"actors".equals(what);
        if (!of_actor && args.size() == 3)
            throw new CommandError("get actors takes a sub-system only");
        if (!of_actor)
            refresh(sub_system);
        Map<String, Argument> arguments = of_actor ? actor(sub_system, args.get(1), args.get(2)) : sub_system.arguments;
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, Argument> entry : arguments.entrySet())
        {
            if ("arguments".equals(what) || entry.getKey().equals(what))
                result.append(argument(entry.getKey(), entry.getValue(), arguments));
        }
        if (result.length() == 0)
            throw new CommandError("no argument " + what);
        return result.toString();
    }

    /** The sub-system arguments that the server works out when they are read. */
    private void refresh(SubSystem sub_system)
    {
        sub_system.arguments.get("state").values = List.of(sub_system.state);
        sub_system.arguments.get("list_actions").values = new ArrayList<>(TRANSITIONS.get(sub_system.state).keySet());
        List<String> files = new ArrayList<>();
        String[] names = configuration_folder.list();
        if (names != null)
        {
            Arrays.sort(names);
            for (String file_name : names)
                if (file_name.endsWith(".xml"))
                    files.add(file_name);
        }
        sub_system.arguments.get("configuration_files").values = files;
    }

    private static String data(String name, String attributes, Iterable<String> values)
    {
        StringBuilder data = new StringBuilder("<data name=\"" + name + "\"" + attributes + ">");
        for (String value : values)
            data.append("<value>").append(escape(value)).append("</value>");
        return data.append("</data>").toString();
    }

    private static String argument(String name, Argument argument, Map<String, Argument> arguments)
    {
        StringBuilder data = new StringBuilder("<data name=\"" + escape(name) + "\" mode=\"" + argument.mode
            + "\" monitor=\"" + argument.monitor + "\" editor=\"" + argument.editor + "\"");
        if (argument.run_parameter != null)
            data.append(" run_parameter=\"").append(argument.run_parameter).append("\"");
        data.append(">");
        if ("files".equals(name) && arguments.containsKey("current_directory"))
        {
            // the entries of current_directory, read each time they are asked for
            File directory = new File(arguments.get("current_directory").values.get(0));
            File[] entries = directory.listFiles();
            if (directory.getParentFile() != null)
                data.append("<value directory=\"true\" regular_file=\"false\">..</value>");
            if (entries != null)
            {
                Arrays.sort(entries);
                for (File entry : entries)
                    data.append("<value directory=\"").append(entry.isDirectory()).append("\" regular_file=\"")
                        .append(entry.isFile()).append("\">").append(escape(entry.getName())).append("</value>");
            }
        }
        else
            for (String value : argument.values)
                data.append("<value>").append(escape(value)).append("</value>");
        return data.append("</data>").toString();
    }

    private String set(List<String> args) throws CommandError
    {
        String name = args.get(0), value = args.get(1), sub_system_name = args.get(2);
        SubSystem sub_system = subSystem(sub_system_name);
        if (args.size() == 3 && "action".equals(name))
        {
            action(sub_system_name, sub_system, value);
            return "";
        }
        Map<String, Argument> arguments = args.size() == 4 ? actor(sub_system, sub_system_name, args.get(3)) : sub_system.arguments;
        Argument argument = arguments.get(name);
        if (argument == null)
            throw new CommandError("no argument " + name);
        if (!"read_write".equals(argument.mode))
            throw new CommandError("argument " + name + " is read_only");
        if ("current_directory".equals(name) && args.size() == 4)
        {
            File directory = new File(value);
            if (!directory.isAbsolute())
                directory = new File(argument.values.get(0), value);
            if (!directory.isDirectory())
                throw new CommandError(value + " is not a directory");
            value = directory.toPath().normalize().toString();
            value = value.endsWith("/") ? value : value + "/";
        }
        argument.values = new ArrayList<>(List.of(value));
        return "";
    }

    private void action(String sub_system_name, SubSystem sub_system, String action) throws CommandError
    {
        String new_state = TRANSITIONS.get(sub_system.state).get(action);
        if (new_state == null)
            throw new CommandError("action " + action + " is not allowed in state " + sub_system.state);
        if ("configure".equals(action))
        {
            try
            {
                configure(sub_system);
            }
            catch (Exception e)
            {
                sub_system.state = "error";
                throw new CommandError("configure failed : " + e.getMessage());
            }
        }
        if ("unconfigure".equals(action) || "full_reset".equals(action))
            sub_system.actors.clear();
        if ("finished".equals(new_state))
            sub_systems.remove(sub_system_name);
        sub_system.state = new_state;
    }

    /** Reads the configuration file of the sub-system and creates its actors. */
    private void configure(SubSystem sub_system) throws Exception
    {
        List<String> file_name = sub_system.arguments.get("configuration_file").values;
        if (file_name.isEmpty() || file_name.get(0).isEmpty())
            throw new CommandError("no configuration_file");
        File file = new File(configuration_folder, file_name.get(0));
        if (!file.canRead())
            throw new CommandError("cannot read " + file_name.get(0));
        Element configuration = parse(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
            .getDocumentElement();
        Map<String, Map<String, Argument>> actors = new LinkedHashMap<>();
        NodeList actor_elements = configuration.getElementsByTagName("actor");
        for (int i = 0; i < actor_elements.getLength(); i++)
        {
            Element actor = (Element) actor_elements.item(i);
            Map<String, Argument> arguments = new LinkedHashMap<>();
            NodeList argument_elements = actor.getElementsByTagName("argument");
            for (int j = 0; j < argument_elements.getLength(); j++)
            {
                Element element = (Element) argument_elements.item(j);
                Argument argument = new Argument(attribute(element, "mode", "read_only"));
                argument.monitor = attribute(element, "monitor", "none");
                argument.editor = attribute(element, "editor", "none");
                argument.run_parameter = attribute(element, "run_parameter", "false");
                NodeList values = element.getElementsByTagName("value");
                for (int k = 0; k < values.getLength(); k++)
                    argument.values.add(values.item(k).getTextContent().trim());
                arguments.put(element.getAttribute("name"), argument);
            }
            Argument directory = new Argument("read_write", configuration_folder.getPath() + "/");
            directory.run_parameter = "false";
            arguments.put("current_directory", directory);
            Argument files = new Argument("read_only");
            files.run_parameter = "false";
            arguments.put("files", files);
            actors.put(actor.getAttribute("name"), arguments);
        }
        sub_system.actors.clear();
        sub_system.actors.putAll(actors);
    }

    private static String attribute(Element element, String name, String default_value)
    {
        return element.hasAttribute(name) ? element.getAttribute(name) : default_value;
    }
}
