/*
 * Groups an integration-record response type and its content type as inner classes; both are
 * non-static, so creating one directly needs an enclosing GetIntegration instance.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.dal.response;

import java.util.List;

public class GetIntegration {
	static final long serialVersionUID = 1017137696710224454L;
	public class GetIntegrationResponse extends response{
		static final long serialVersionUID = -3850343405910298906L;
		public GetIntegrationContent content;
	}
	public class GetIntegrationContent{
		static final long serialVersionUID = 8330562623185641825L;
		public int count;
		public List<IntegrationRecord> list;
	}
}
