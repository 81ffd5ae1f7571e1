/*
 * Declares an empty interface with no methods, adding no contract.
 */
package renvizo.moa.sdk.server;

public interface IBaseServer {
	
}
