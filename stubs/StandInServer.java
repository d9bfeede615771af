/*
 * Accepts clients forever and gives each socket its own thread. That thread first sends every
 * matching connect line, then reads framed packets in a loop, logs each one as hex and as
 * printable ASCII, and replies with the matching on lines in script order. Any I/O error ends only
 * that connection, including the client closing its stream. Packets from different connections
 * never share an output stream.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain stand-in of the game server, not the game server: it computes nothing for the client.
 * It listens on a port, logs every packet it receives (type and payload bytes) and sends the
 * packets of a script, on connect or in reply to a client packet type.
 *
 * Run: java stubs/StandInServer.java <port> <script>
 *
 * Wire format (both ways, as the client's ServerConnection): type byte, payload length as an
 * unsigned short, payload.
 *
 * Script: one packet a line; '#' starts a comment. A line is
 *   connect <type> <fields>        sent when a client connects
 *   on <clientType> <type> <fields> sent each time the client sends a packet of clientType
 * and the fields are pairs of kind and value:
 *   byte 3   short -2   int 1000   bool true   utf "text with spaces"
 *   bytes 0a1bff (hex)   bytes @path/file (the file's bytes, relative to the script)
 * The script is read again for each connection.
 */
public class StandInServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path script = Path.of(args[1]);
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("stand-in server on port " + port + ", script " + script);
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket, script)).start();
            }
        }
    }

    static void serve(Socket socket, Path script) {
        System.out.println("connect " + socket.getRemoteSocketAddress());
        try (socket) {
            List<String[]> lines = read(script);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            sendAll(out, lines, "connect", script);
            while (true) {
                byte type = in.readByte();
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                System.out.println("recv type=" + type + " len=" + payload.length + " payload=" + hex(payload)
                        + " text=" + printable(payload));
                sendAll(out, lines, "on " + type, script);
            }
        } catch (IOException e) {
            System.out.println("closed " + e);
        }
    }

    static void sendAll(DataOutputStream out, List<String[]> lines, String trigger, Path script) throws IOException {
        for (String[] t : lines) {
            boolean match = trigger.equals("connect") ? t[0].equals("connect")
                    : t[0].equals("on") && trigger.equals("on " + Byte.parseByte(t[1]));
            if (!match) {
                continue;
            }
            int at = t[0].equals("on") ? 2 : 1;
            byte type = Byte.parseByte(t[at]);
            byte[] payload = fields(t, at + 1, script);
            synchronized (out) {
                out.writeByte(type);
                out.writeShort(payload.length);
                out.write(payload);
                out.flush();
            }
            System.out.println("sent type=" + type + " len=" + payload.length);
        }
    }

    static byte[] fields(String[] t, int from, Path script) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = from; i + 1 < t.length; i += 2) {
            String v = t[i + 1];
            switch (t[i]) {
                case "byte": out.writeByte(Integer.parseInt(v)); break;
                case "short": out.writeShort(Integer.parseInt(v)); break;
                case "int": out.writeInt(Integer.parseInt(v)); break;
                case "bool": out.writeBoolean(Boolean.parseBoolean(v)); break;
                case "utf": out.writeUTF(v); break;
                case "bytes":
                    if (v.startsWith("@")) {
                        Path dir = script.toAbsolutePath().getParent();
                        out.write(Files.readAllBytes(dir.resolve(v.substring(1))));
                    } else {
                        for (int k = 0; k + 1 < v.length(); k += 2) {
                            out.writeByte(Integer.parseInt(v.substring(k, k + 2), 16));
                        }
                    }
                    break;
                default: throw new IOException("unknown field kind " + t[i]);
            }
        }
        return bytes.toByteArray();
    }

    /** The script's lines split into words; a quoted word may hold spaces. */
    static List<String[]> read(Path script) throws IOException {
        List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(script, StandardCharsets.UTF_8)) {
            List<String> words = new ArrayList<>();
            StringBuilder word = null;
            boolean quoted = false;
            for (char c : line.toCharArray()) {
                if (c == '"') {
                    if (quoted) {
                        words.add(word.toString());
                        word = null;
                    } else {
                        word = new StringBuilder();
                    }
                    quoted = !quoted;
                } else if (quoted) {
                    word.append(c);
                } else if (c == '#') {
                    break;
                } else if (Character.isWhitespace(c)) {
                    if (word != null) {
                        words.add(word.toString());
                        word = null;
                    }
                } else {
                    if (word == null) {
                        word = new StringBuilder();
                    }
                    word.append(c);
                }
            }
            if (word != null) {
                words.add(word.toString());
            }
            if (!words.isEmpty()) {
                lines.add(words.toArray(new String[0]));
            }
        }
        return lines;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String printable(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(x >= 32 && x < 127 ? (char) x : '.');
        }
        return s.toString();
    }
}
