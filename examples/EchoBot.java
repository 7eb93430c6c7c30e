import com.allalia.botclient.BotClient;
import com.allalia.botclient.types.Message;

import java.util.Queue;

/**
 * An echo bot: answers each text it receives with the same text, as a reply.
 * Argument: the bot token.
 */
public class EchoBot {

	public static void main(String[] args) throws InterruptedException {
		BotClient bot = new BotClient(args[0]);
		
		if (!bot.isValid()) {
			System.out.println("The token was refused.");
			return;
		}
		System.out.println("Running as @" + bot.getMe().getUsername());
		
		bot.getReciver().startPolling();
		Queue<Message> incoming = bot.getReciver().getIncomingQueue();
		
		while (true) {
			Message message = incoming.poll();
			
			if (message == null)
				Thread.sleep(200);
			else if (message.getText() != null)
				bot.getSender().sendText(message.getText(), message.getChat(), message);
		}
	}
}
