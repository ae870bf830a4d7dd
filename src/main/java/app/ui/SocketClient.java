/*
 * Runs one TCP connection per instance on its own thread. run() connects, then reads packets into
 * the shared blocking queue until connected turns false, while sends go through the synchronized
 * writeBytes. Connection changes are posted to the bus as ConnectionEvent objects from the main
 * looper. Codes are -1 with an exception on failure, 0 on disconnect, HEARTBEAT_CODE when data
 * starts or on connecting to port 9000, and PING_CODE when the watchdog sees no recent data.
 * Received data sets pingReceived, a Timer clears it after a delay, and a Watchdog created only
 * for port 8000 polls it every second.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblabex.optilink.contract.MessageBus;
import com.oblabex.optilink.service.LVNProvider;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.slf4j.Logger;

public class SocketClient implements Runnable {

	public static final int STATE_IDLE = 0;
	/**
	 * When writeMode equals this value, writeBytes drops every write.
	 */
	public static final int STATE_BLOCKED = 2;
	public static final int STATE_CLOSED = 17;

	// Write modes
	public static final int WRITE_MODE_NORMAL = 0;
	public static final int WRITE_MODE_SLOW = 1;

	/**
	 * HEARTBEAT_CODE and PING_CODE are passed as the second ConnectionEvent argument, alongside -1
	 * for errors and 0 for disconnect.
	 */
	public static final int HEARTBEAT_CODE = 10;
	public static final int PING_CODE = 15;

	// Buffer sizes
	private static int READ_BUFFER_SIZE = 5120;
	private static int SMALL_READ_BUFFER_SIZE = 64;

	public static final int ENCRYPTED_HEADER_SIZE = 16;
	public static final int NO_ERROR = -1;
	public static final int RETRY_COUNT = 5;
	public static final int CONNECT_TIMEOUT_MS = 800;

	private final String host;
	private final int port;
	private final BlockingQueue<byte[]> receiveQueue;
	private final MessageBus bus;
	private Socket socket;
	private final Logger logger;
	private final Handler handler;
	private DataInputStream inputStream;
	private DataOutputStream outputStream;
	/**
	 * Set true on connect and on each received read, and cleared by PingTimeoutTask. It is
	 * volatile because the reader thread, the Timer thread and the watchdog executor all touch it.
	 */
	private volatile boolean pingReceived = false;
	private volatile boolean connected = false;
	/**
	 * Makes resetWatchdog post HEARTBEAT_CODE only once per connection; disconnect clears it
	 * again.
	 */
	private boolean watchdogPending = false;
	/**
	 * Null until the first packet on port 9000. Afterwards it holds 16 bytes of the previous
	 * packet and selects the short-packet decrypt path.
	 */
	byte[] previousBlock = null;
	private Timer timer;
	private byte[] key;
	private Watchdog watchdog = null;
	/**
	 * Static, like writeMode and watchdogDelayMs, so setWriteMode and setWatchdogDelay on any
	 * instance change every instance.
	 */
	private static int writeDelayMs = 50;
	private static int writeMode = 0;
	private static int watchdogDelayMs = 2500;
	private static int initialPingDelayMs = 5000;

	public SocketClient(String host, int port, MessageBus bus, BlockingQueue<byte[]> queue, byte[] key, Logger logger) {
		this.host = host;
		this.port = port;
		this.bus = bus;
		this.receiveQueue = queue;
		this.handler = new Handler(Looper.getMainLooper());
		this.logger = logger;
		this.key = key;
		this.timer = new Timer();

		// The Watchdog starts its one-second polling here, before run() connects. Its check does
		// nothing until connected is true.
		if (8000 == port) {
			watchdog = new Watchdog();
		}
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Wraps data with ByteFormatter.encode before writing. Both send methods and writeBytes share
	 * this object's lock, so writes from different threads do not interleave.
	 */
	public synchronized void sendEncrypted(byte[] data) {
		writeBytes(ByteFormatter.encode(data));
	}

	private synchronized void writeBytes(byte[] data) {
		// Silently drops the write when not connected, when run() has not yet created the stream,
		// or when data is null.
		if (!connected || outputStream == null || data == null) return;
		if (writeMode == STATE_BLOCKED) return;

		try {
			outputStream.write(data, 0, data.length);
			logger.debug("Wrote: " + ByteFormatter.toHex(data));
			// The pause between write and flush is 50 ms in normal mode and 150 ms in slow mode.
			// It happens while the lock is held, so other senders wait.
			Thread.sleep(writeDelayMs);
			outputStream.flush();
		} catch (IOException ioe) {
			// connected is cleared inside the posted runnable on the main looper, not on the
			// writing thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					connected = false;
					ConnectionEvent event = new ConnectionEvent(port, -1);
					event.exception = ioe;
					bus.post(event);
				}
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public synchronized void sendPlain(byte[] data) {
		writeBytes(data);
	}

	/**
	 * Closes output, input and socket in that order, then stops the watchdog. The finally block
	 * nulls every reference even if a close fails. Code 0 is posted only when a socket existed.
	 * Because watchdog is nulled, a later run() on this instance has no watchdog.
	 */
	public void disconnect() {
		boolean notifyDisconnect = false;

		try {
			if (socket != null) {
				notifyDisconnect = true;
				connected = false;
				watchdogPending = false;
				pingReceived = false;
				if (outputStream != null) outputStream.close();
				if (inputStream != null) inputStream.close();
				socket.close();

				if (watchdog != null) {
					watchdog.stop();
				}
			}
		} catch (IOException e) {
		} finally {
			socket = null;
			inputStream = null;
			outputStream = null;
			watchdog = null;

			if (notifyDisconnect) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						bus.post(new ConnectionEvent(port, 0));
					}
				});
			}
		}
	}

	/**
	 * A mode other than 0 or 1 is stored but keeps the previous delay.
	 */
	public void setWriteMode(int mode) {
		writeMode = mode;

		if (mode == WRITE_MODE_NORMAL) {
			writeDelayMs = 50;
		} else if (writeMode == WRITE_MODE_SLOW) {
			writeDelayMs = 150;
		}
	}

	public void setWatchdogDelay(int delay) {
		watchdogDelayMs = delay;
	}

	/**
	 * Each call replaces the Timer, because a cancelled Timer throws IllegalStateException on
	 * schedule. The new PingTimeoutTask clears pingReceived after five times watchdogDelayMs
	 * unless another read resets it first. With the default 2500 ms, that is 12500 ms.
	 */
	public void resetWatchdog() {
		if (!watchdogPending) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						bus.post(new ConnectionEvent(port, HEARTBEAT_CODE));
					} catch (RuntimeException rte) {
						logger.error(rte.getMessage());
					} catch (Exception e) {
						logger.error(e.getMessage());
					}
				}
			});
		}

		watchdogPending = true;
		timer.cancel();
		timer = new Timer();

		try {
			pingReceived = true;
			timer.schedule(new PingTimeoutTask(), watchdogDelayMs * 5);
		} catch (IllegalStateException ise) {
		}
	}

	@Override
	public void run() {
		Exception ex = null;

		try {
			// A connect that fails or exceeds CONNECT_TIMEOUT_MS ends up in the IOException
			// handler below and is posted as code -1.
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
			outputStream = new DataOutputStream(socket.getOutputStream());
			inputStream = new DataInputStream(socket.getInputStream());
			connected = true;

			logger.debug("Socket connected: " + port);

			timer.cancel();
			timer = new Timer();

			try {
				pingReceived = true;
				// Before the first data arrives, the grace period is initialPingDelayMs, 5000 ms.
				timer.schedule(new PingTimeoutTask(), initialPingDelayMs);
			} catch (IllegalStateException ignored) {
			}

			if (9000 == port) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							bus.post(new ConnectionEvent(port, HEARTBEAT_CODE));
						} catch (RuntimeException rte) {
							logger.error(rte.getMessage());
						} catch (Exception e) {
							logger.error(e.getMessage());
						}
					}
				});
			}

			byte[] buffer = new byte[READ_BUFFER_SIZE];
			byte[] smallBuffer = new byte[SMALL_READ_BUFFER_SIZE];

			// Without a queue, the thread ends right after connecting and the socket stays open
			// for sending only.
			if (receiveQueue == null) return;

			int pending = 0;

			while (connected) {
				// New bytes are read in after the pending leftover bytes, so bytesRead below
				// becomes the total number of buffered bytes.
				if (port == LVNProvider.PORT && socket != null) {
					try {
						int bytesRead = inputStream.read(buffer, pending, buffer.length - pending);
						if (bytesRead > 0) {
							bytesRead += pending;
							resetWatchdog();
							int offset = 0;
							// Each frame starts with a little-endian 16-bit payload length
							while (offset < bytesRead) {
								if (offset + 1 >= bytesRead) {
									break;
								}
								// Example: bytes 03 00 followed by three payload bytes give len 3
								// and a 5-byte chunk that includes the length prefix, and offset
								// advances by 5. With only 4 bytes buffered, the loop breaks and
								// all 4 stay pending.
								int len = (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8);
								if (len + 2 > bytesRead - offset) {
									break;
								}
								byte[] chunk = ByteFormatter.extract(buffer, len + 2, offset);
								if (chunk != null) {
									receiveQueue.put(chunk);
									logger.debug("Received: " + ByteFormatter.toHex(chunk));
								}
								offset += len + 2;
							}
							// Keep an incomplete frame for the next read
							pending = bytesRead - offset;
							System.arraycopy(buffer, offset, buffer, 0, pending);
							// A single incomplete frame that fills the whole buffer would leave no
							// room to read, so the buffer doubles, from 5120 to 10240.
							if (pending == buffer.length) {
								buffer = Arrays.copyOf(buffer, buffer.length * 2);
							}
						}
					} catch (IOException e) {
						// The exception is kept so the block after the loop can report it once the
						// loop ends.
						ex = e;
						connected = false;
					}
				} else if (port == 9000) {
					// Each read of up to 64 bytes is handled as one packet.
					int read = inputStream.read(smallBuffer);
					if (read > 0) {
						byte[] packet = new byte[read];
						System.arraycopy(smallBuffer, 0, packet, 0, read);

						// The first packet, and any packet of 32 bytes or more, is decrypted with
						// null as the third argument and its first ENCRYPTED_HEADER_SIZE bytes are
						// skipped. Shorter later packets are decrypted with previousBlock.
						if (previousBlock == null || read >= 32) {
							byte[] payload = CryptoUtil.BlockCipher.decrypt(packet, key, null);
							byte[] decoded = Arrays.copyOfRange(payload, ENCRYPTED_HEADER_SIZE, read);
							if (ByteFormatter.isValid(decoded)) {
								receiveQueue.put(ByteFormatter.extract(decoded, ENCRYPTED_HEADER_SIZE, 0));
								logger.debug("Received: 9000 " + ByteFormatter.toHex(ByteFormatter.extract(decoded, ENCRYPTED_HEADER_SIZE, 0)));
							}
						} else {
							byte[] payload = CryptoUtil.BlockCipher.decrypt(packet, key, previousBlock);
							byte[] decoded = Arrays.copyOfRange(payload, 0, read);
							// The first byte plus 2 gives the chunk length, so a first byte of 6
							// needs 8 decoded bytes. A negative first byte or a shorter packet
							// yields no chunk.
							int chunkLength = decoded[0] + 2;
							byte[] chunk = null;
							if (decoded[0] >= 0 && chunkLength <= decoded.length) {
								chunk = new byte[chunkLength];
								System.arraycopy(decoded, 0, chunk, 0, chunkLength);
							}

							if (chunk != null && ByteFormatter.isValid(chunk)) {
								receiveQueue.put(ByteFormatter.extract(chunk, chunk.length, 0));
								logger.debug("Received: 9000 " + ByteFormatter.toHex(ByteFormatter.extract(chunk, chunk.length, 0)));
							}
						}

						// Keep the last 16 received bytes for decrypting the next packet
						previousBlock = new byte[16];
						if (read >= 32) {
							System.arraycopy(packet, packet.length - 16, previousBlock, 0, 16);
						} else {
							System.arraycopy(packet, 0, previousBlock, 0, 16);
						}
					} else if (read < 0) {
						// Leaves the loop for the IOException handler, which posts code -1.
						throw new IOException("End of stream");
					}
				}
			}

			// Reached when a read on LVNProvider.PORT failed and stored its exception.
			if (ex != null) {
				connected = false;
				final Exception finalEx = ex;
				handler.post(new Runnable() {
					@Override
					public void run() {
						ConnectionEvent event = new ConnectionEvent(port, -1);
						event.exception = finalEx;
						bus.post(event);
					}
				});
			}
		} catch (UnknownHostException uhe) {
			connected = false;
			handler.post(new Runnable() {
				@Override
				public void run() {
					ConnectionEvent event = new ConnectionEvent(port, -1);
					event.exception = uhe;
					bus.post(event);
				}
			});
		} catch (IOException ioe) {
			connected = false;
			handler.post(new Runnable() {
				@Override
				public void run() {
					ConnectionEvent event = new ConnectionEvent(port, -1);
					event.exception = ioe;
					bus.post(event);
				}
			});
		} catch (Exception e) {
			connected = false;
			handler.post(new Runnable() {
				@Override
				public void run() {
					ConnectionEvent event = new ConnectionEvent(port, -1);
					event.exception = e;
					bus.post(event);
				}
			});
		} catch (Throwable t) {
			// A Throwable that is not an Exception still reports any stored exception before being
			// rethrown to the thread.
			if (ex != null) {
				connected = false;
				final Exception finalEx = ex;
				handler.post(new Runnable() {
					@Override
					public void run() {
						ConnectionEvent event = new ConnectionEvent(port, -1);
						event.exception = finalEx;
						bus.post(event);
					}
				});
			}
			throw t;
		}
	}

	/**
	 * Posts PING_CODE on the main looper; only the Watchdog calls this.
	 */
	private void onConnectionLost() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				connected = false;
				bus.post(new ConnectionEvent(port, PING_CODE));
			}
		});
	}

	/**
	 * Also cancels its own Timer, so the next reset or connect must create a fresh one.
	 */
	class PingTimeoutTask extends TimerTask {
		private PingTimeoutTask() {
		}

		@Override
		public void run() {
			pingReceived = false;
			timer.cancel();
		}
	}

	/**
	 * Runs its checks on one background thread. Each check sleeps CHECK_INTERVAL_MS and then
	 * resubmits itself, so checking goes on until stop() interrupts the sleep through shutdownNow.
	 */
	public class Watchdog {
		private static final int CHECK_INTERVAL_MS = 1000;
		private ExecutorService executor = Executors.newSingleThreadExecutor();

		public Watchdog() {
			scheduleCheck();
		}

		private void scheduleCheck() {
			executor.submit(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(CHECK_INTERVAL_MS);

						// Fires only while connected and clears connected before posting. This
						// makes the reader loop exit and keeps the event from repeating on later
						// checks.
						if (!pingReceived && connected) {
							logger.debug(" =====WATCHDOG: Ping messages not received " + pingReceived + " " + connected);
							connected = false;
							onConnectionLost();
						}

						scheduleCheck();
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
			});
		}

		public void stop() {
			executor.shutdownNow();
		}
	}
}
