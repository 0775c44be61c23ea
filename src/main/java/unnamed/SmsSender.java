package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one SMS and reports the result to the RenewalScreen. The connection is closed on success
 * or failure.
 */
public final class SmsSender implements Runnable
{
	private RenewalScreen listener;
	private String phoneNumber;
	private String message;
	
	public SmsSender(RenewalScreen aListener, String number, String aMessage)
	{
		listener = aListener;
		phoneNumber = number;
		message = aMessage;
	}
	
	public final void run()
	{
		MessageConnection connection = null;
		try
		{
			connection = (MessageConnection) Connector.open("sms://" + phoneNumber);
			TextMessage textMessage = (TextMessage) connection.newMessage("text");
			textMessage.setPayloadText(message);
			connection.send(textMessage);
			// Success is reported only after send returns without throwing.
			listener.showSuccess();
		}
		catch (Exception error)
		{
			error.printStackTrace();
			listener.showSendError();
		}
		finally
		{
			if (connection != null)
			{
				try
				{
					// Close errors are ignored so they cannot replace the reported result.
					connection.close();
				}
				catch (Exception ignore) {}
			}
		}
	}
}
