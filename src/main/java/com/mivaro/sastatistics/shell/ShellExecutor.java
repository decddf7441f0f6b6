/*
 * Runs a shell command through a spawned sh process and returns its exit code with filtered
 * standard output and the collected error output. Only the first array element is sent, followed
 * by exit. Standard output is read to its end, then standard error, and only after both does the
 * method wait for the exit code. Streams are closed and the process destroyed whether or not an
 * exception occurs.
 */
package com.mivaro.sastatistics.shell;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ShellExecutor {

	public static CommandResult runCommands(final String[] commands) {
		// -1 stays as the exit code when an exception stops the run before waitFor returns; if
		// that happens before the builders are created, as with an empty array, output and
		// errorOutput are null too.
		int result = -1;
		Process process = null;
		DataOutputStream dos = null;
		BufferedReader successResult = null;
		BufferedReader errorResult = null;
		StringBuilder successMsg = null;
		StringBuilder errorMsg = null;
		try {
			process = Runtime.getRuntime().exec("sh");
			dos = new DataOutputStream(process.getOutputStream());
			// only the first command is written to the shell
			for (int i = 0;i <= 0; i++) {
				if (commands[i] != null) {
					dos.write(commands[i].getBytes());
					dos.writeBytes("\n");
					dos.flush();
				}
			}
			// Without "exit" the shell keeps reading stdin, and its output would not end.
			dos.writeBytes("exit\n");
			dos.flush();
			successMsg = new StringBuilder();
			errorMsg = new StringBuilder();
			successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
			errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			String s;
			while ((s = successResult.readLine())!= null) {
				// keep only the value part of "Processor" lines
				if (s.contains("Processor") && s.contains(":")) {
					// Values from matching lines are concatenated with no separator, e.g. a line
					// "Processor : X" yields "X", and two such lines yield their values run
					// together.
					successMsg.append(s.substring(s.indexOf(":") + 1).trim());
				}
			  }
			while ((s = errorResult.readLine())!= null) {
				// Error lines are joined without newlines.
				errorMsg.append(s);
			}
			result = process.waitFor();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (dos != null) {
					dos.close();
				}
				if (successResult != null) {
					successResult.close();
				}
				if (errorResult != null) {
					errorResult.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
		return new CommandResult(result,
				successMsg == null ? null : successMsg.toString(),
						errorMsg == null ? null : errorMsg.toString());
    }

	public final static class CommandResult {
		public int exitCode;
		public String output;
		public String errorOutput;

		public CommandResult(final int result, final String outputMsg, final String errorMsg) {
			this.exitCode = result;
			this.output = outputMsg;
			this.errorOutput = errorMsg;
		}
	}
}
