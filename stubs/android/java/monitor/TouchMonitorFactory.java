// Stand-in for Dynatrace's touch monitor factory interface (not served here);
// app/evtazo/EvtaZoFactory implements it (no members are called).
package monitor;

public interface TouchMonitorFactory {
}
