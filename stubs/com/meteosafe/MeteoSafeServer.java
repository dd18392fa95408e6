// Stand-in for the MeteoSafe server's user-device-token API: POST set or unset with the JSON
// {user, password, type, platform, deviceid}. Accounts are given at its start; registrations are
// kept in memory.
package com.meteosafe;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MeteoSafeServer {

    private static final String PATH = "/api/v1/user-device-token/";

    private final Map<String, String> accounts;
    private final Map<String, Set<String>> devices = new HashMap<>();
    private final HttpServer server;

    public MeteoSafeServer(int port, Map<String, String> accounts) throws IOException {
        this.accounts = accounts;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH + "set", exchange -> handle(exchange, true));
        server.createContext(PATH + "unset", exchange -> handle(exchange, false));
        server.start();
    }

    /** The base URL that the app's meteosafe.url setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** 403 for a wrong user or password; set: 200, or 409 when already there; unset: 200, or 404 when not there. */
    private synchronized void handle(HttpExchange exchange, boolean set) throws IOException {
        int status;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String user = request.getString("user");
            String device = request.getString("deviceid");
            if (!request.getString("password").equals(accounts.get(user))) {
                status = 403;
            } else if (set) {
                status = devices.computeIfAbsent(user, k -> new HashSet<>()).add(device) ? 200 : 409;
            } else {
                status = devices.getOrDefault(user, new HashSet<>()).remove(device) ? 200 : 404;
            }
        } catch (JSONException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /** Arguments: the port, then accounts as user:password. */
    public static void main(String[] args) throws IOException {
        Map<String, String> accounts = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] account = args[i].split(":", 2);
            accounts.put(account[0], account[1]);
        }
        System.out.println("MeteoSafe server at " + new MeteoSafeServer(Integer.parseInt(args[0]), accounts).url());
    }
}
