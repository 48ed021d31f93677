// Stand-in for the host app's programme guide request (not part of this project).
package core.engine.bean;

public class TelecastInfo {
}
