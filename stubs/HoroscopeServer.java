/*
 * Stand-in for the app's two servers, horoscope.example (the horoscope texts) and
 * horoscope-app.example (the date, the news and the billing check), which cannot be had here.
 * Run it as `java stubs/HoroscopeServer.java [port] [folder]` and point the program's JVM at it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>: it answers the path of every request, whatever
 * the host, with the file of that path under the folder (404 when there is none). /tv/time.txt is
 * today's date in Vietnam as yyyymmdd. The billing check always answers unpaid (404).
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class HoroscopeServer
{
	public static final String BILLING_CHECK = "/appuser/test_check_pay_success.txt";
	
	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File folder = new File(args.length > 1 ? args[1] : "stubs/www");
		start(port, folder);
		System.out.println("Server stand-in on 127.0.0.1:" + port + ", serving " + folder);
	}
	
	/**
	 * Starts the server on 127.0.0.1; port 0 takes a free one.
	 */
	public static HttpServer start(int port, File folder) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File(folder, path);
			if (path.equals("/tv/time.txt"))
				answer(exchange, LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh")).format(DateTimeFormatter.BASIC_ISO_DATE).getBytes(StandardCharsets.US_ASCII));
			else
				answer(exchange, file.isFile() ? Files.readAllBytes(file.toPath()) : null);
		});
		server.createContext(BILLING_CHECK, exchange -> answer(exchange, null));
		server.start();
		return server;
	}
	
	/**
	 * Sends the body with 200, or 404 when it is null, and prints the request and its status.
	 */
	public static void answer(HttpExchange exchange, byte[] body) throws IOException
	{
		int status = body == null ? 404 : 200;
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + status);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null)
			exchange.getResponseBody().write(body);
		exchange.close();
	}
}
