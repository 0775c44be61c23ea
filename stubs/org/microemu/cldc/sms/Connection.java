/*
 * Stand-in for the phone's SMS radio, a device this machine lacks. For Connector.open("sms://…")
 * MicroEmulator loads org.microemu.cldc.sms.Connection; this class, ahead of microemu-jsr-120 on the
 * class path, replaces that jar's, which gives no connection. Sending prints the message and its
 * number on standard output; nothing leaves the machine.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection
{
	private String address;
	
	public javax.microedition.io.Connection open(String name)
	{
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}
	
	public Message newMessage(String type)
	{
		return newMessage(type, address);
	}
	
	public Message newMessage(String type, String to)
	{
		Text message = new Text();
		message.setAddress(to);
		return message;
	}
	
	public void send(Message message)
	{
		String number = message.getAddress().substring(message.getAddress().indexOf("//") + 2);
		System.out.println("SMS to " + number + ": " + ((TextMessage) message).getPayloadText());
	}
	
	public int numberOfSegments(Message message)
	{
		return 1;
	}
	
	public Message receive() throws IOException
	{
		throw new IOException("this radio receives nothing");
	}
	
	public void setMessageListener(MessageListener listener) {}
	
	public void close() {}
	
	private static final class Text implements TextMessage
	{
		private String address;
		private String payload;
		
		public String getAddress()
		{
			return address;
		}
		
		public void setAddress(String to)
		{
			address = to;
		}
		
		public Date getTimestamp()
		{
			return null;
		}
		
		public String getPayloadText()
		{
			return payload;
		}
		
		public void setPayloadText(String text)
		{
			payload = text;
		}
	}
}
