/*
 * Stand-in for the service's sign-in API, which can't be had here: the app's two calls, on
 * 127.0.0.1. Run: java stubs/server/ApiServer.java <port> <user:password>...
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers two API paths from users given as user:password pairs. Login reads a URL-encoded form
 * and answers 400 with a fail message for an unknown username or a wrong password, otherwise an ok
 * user whose pk is the username's hash with the sign bit cleared; follow answers following true
 * without reading the request.
 */
public class ApiServer {
    private final Map<String, String> mPasswords = new HashMap<>();
    private final HttpServer mServer;

    // Port 0 takes a free port
    public ApiServer(int nPort, String... astrUsers) throws IOException {
        for (String strUser : astrUsers) {
            String[] astrParts = strUser.split(":", 2);
            mPasswords.put(astrParts[0], astrParts[1]);
        }
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), nPort), 0);
        mServer.createContext("/accounts/login/", this::login);
        mServer.createContext("/friendships/create/", this::follow);
        mServer.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("API stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String strBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String strPair : strBody.split("&")) {
            String[] astrPair = strPair.split("=", 2);
            if (astrPair.length == 2) {
                form.put(URLDecoder.decode(astrPair[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(astrPair[1], StandardCharsets.UTF_8));
            }
        }
        String strUser = form.getOrDefault("username", "");
        String strPassword = mPasswords.get(strUser);
        if (strPassword == null) {
            fail(exchange, "The username you entered doesn't belong to an account.");
        } else if (!strPassword.equals(form.get("password"))) {
            fail(exchange, "The password you entered is incorrect.");
        } else {
            answer(exchange, 200, "{\"status\":\"ok\",\"logged_in_user\":{\"pk\":" + (strUser.hashCode() & 0x7fffffff)
                    + ",\"username\":" + quote(strUser) + ",\"full_name\":" + quote(strUser)
                    + ",\"profile_pic_url\":\"\"}}");
        }
    }

    private void follow(HttpExchange exchange) throws IOException {
        answer(exchange, 200, "{\"status\":\"ok\",\"friendship_status\":{\"following\":true}}");
    }

    private void fail(HttpExchange exchange, String strMessage) throws IOException {
        answer(exchange, 400, "{\"status\":\"fail\",\"message\":" + quote(strMessage) + "}");
    }

    private static void answer(HttpExchange exchange, int nCode, String strJson) throws IOException {
        byte[] body = strJson.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(nCode, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String str) {
        return "\"" + str.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
