// Stand-in for xyz.calretra.amps.model.AMPSAdapterModel (AMPS ad SDK core: not in the tree, not served by Maven Central).
package xyz.calretra.amps.model;

/**
 * The request a channel adapter runs.
 */
public class AMPSAdapterModel {
}
