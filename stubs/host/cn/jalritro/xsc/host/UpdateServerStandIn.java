// Stand-in for the update server: a small HTTP server on 127.0.0.1 (ephemeral port) serving the
// update JSON {versionCode, updateMessage, url} that it is given.
package cn.jalritro.xsc.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class UpdateServerStandIn {
	final HttpServer server;

	public UpdateServerStandIn(int versionCode, String updateMessage, String url) throws IOException {
		final byte[] body = ("{\"versionCode\":" + versionCode + ",\"updateMessage\":" + JSONObject.quote(updateMessage)
				+ ",\"url\":" + JSONObject.quote(url) + "}").getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				x.sendResponseHeaders(200, body.length);
				OutputStream o = x.getResponseBody();
				o.write(body);
				o.close();
			}
		});
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json";
	}

	public void stop() {
		server.stop(0);
	}
}
