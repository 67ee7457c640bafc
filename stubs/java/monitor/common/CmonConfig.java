/*
 * Stand-in for the cavmon monitor library's configuration; the code only creates one, the admin connection
 * stand-in (com.cavisson.cavmon.client.AdminServer) needs no settings.
 */
package monitor.common;

public class CmonConfig
{
}
