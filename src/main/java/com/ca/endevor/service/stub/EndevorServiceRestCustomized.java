/*
 * Adds filtered package queries to the REST client in EndevorServiceRest. The factory methods
 * create a DatasourcePackagesCustomized for one data source. That object can query its package
 * list or, through packagenameCustomized(), create a PackagenameCustomized for one package. Both
 * getAsJson methods work the same way: copy the stored URI template, set or drop each filter as a
 * query parameter, fill in the path template, print the URI, send a GET that asks for JSON, and
 * then either return the raw Response or read the body into the requested type. Each class keeps
 * its own client, builder and template values in addition to those passed to its superclass.
 */
package com.ca.endevor.service.stub;

import com.ca.endevor.model.PackageFilter;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

public class EndevorServiceRestCustomized extends EndevorServiceRest {
	
	/**
	 * Uses the caller's client and base URI.
	 */
	public static DatasourcePackagesCustomized datasourcePackagesCustomized(final Client client, final URI baseUri, final java.lang.String datasource) {
        return new DatasourcePackagesCustomized(client, baseUri, datasource);
    }
	
	/**
	 * Calls the inherited createClient() on every call and uses the inherited BASE_URI.
	 */
	public static DatasourcePackagesCustomized datasourcePackagesCustomized(final java.lang.String datasource) {
        return new DatasourcePackagesCustomized(createClient(), BASE_URI, datasource);
    }
	
	public static class DatasourcePackagesCustomized extends DatasourcePackages {
	    
	    private Client _client;
	    
	    /**
	     * Base URI plus /{datasource}/packages, with the template still unresolved.
	     */
	    private UriBuilder _uriBuilder;
	    
	    /**
	     * Template values substituted when a URI is built; only "datasource" is set.
	     */
	    private Map<java.lang.String, Object> _templateAndMatrixParameterValues;

		/**
		 * Repeats the client, path and template setup in fields of its own, which the methods
		 * below use.
		 */
		public DatasourcePackagesCustomized(final Client client, final URI baseUri, final java.lang.String datasource) {
			super(client, baseUri, datasource);
			
			_client = client;
	        _uriBuilder = UriBuilder.fromUri(baseUri);
	        _uriBuilder = _uriBuilder.path("/{datasource}/packages");
	        _templateAndMatrixParameterValues = new HashMap<java.lang.String, Object>();
	        _templateAndMatrixParameterValues.put("datasource", datasource);
		}
		
		public PackagenameCustomized packagenameCustomized(java.lang.String packagename) {
            return  new PackagenameCustomized(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }
		
		public<T> T getAsJson(String []status, PackageFilter.PackageType type, PackageFilter.EnterprisePackage enterprise, 
				PackageFilter.PackagePromotion promotion, String targetEnvironment, String targetStage, String approver,
		    	Class <T> responseType) { 
		        
		        // Cloning keeps the stored builder free of query parameters, so filters from one
		        // call never carry over to the next.
		        UriBuilder tmpUriBuilder = this._uriBuilder.clone();
		        
		        // Each status becomes its own parameter, so {"S1","S2"} gives
		        // ?status=S1&status=S2; a null array removes the parameter.
		        if(status != null) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("status", ((Object[]) status));
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("status", ((Object[]) null));
		        }
		        
		        // Null or the A constant drops this filter; any other value is sent as its
		        // toString() text. The two filters below follow the same rule.
		        if(type != null && !type.equals(PackageFilter.PackageType.A)) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("type", type);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("type", ((Object[]) null));
		        }
		        
		        if(enterprise != null && !enterprise.equals(PackageFilter.EnterprisePackage.A)) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("enterprise", enterprise);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("enterprise", ((Object[]) null));
		        }
		        
		        if(promotion != null && !promotion.equals(PackageFilter.PackagePromotion.A)) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("promotion", promotion);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("promotion", ((Object[]) null));
		        }
		        
		        // The three text filters are sent as given when not null and are removed when
		        // null.
		        if(targetEnvironment != null) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("targetenv", targetEnvironment);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("targetenv", ((Object[]) null));
		        }
		        
		        if(targetStage != null) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("targetstg", targetStage);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("targetstg", ((Object[]) null));
		        }
		        
		        if(approver != null) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("approver", approver);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("approver", ((Object[]) null));
		        }
		        
		        // buildFromMap substitutes {datasource} from the template map as the URI is made.
		        WebTarget target = 
		            _client.target(tmpUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
		        
		        Invocation.Builder invocationBuilder = target.
		            request(MediaType.APPLICATION_JSON);
		        
		        // Prints the full request URI to standard output on every call.
		        System.out.println(target.getUri());
		        
		        // Sends a GET with Accept: application/json and blocks until the response arrives.
		        Response response = invocationBuilder.
		                build("GET").
		            invoke();
		        
		        // Status codes of 400 and above raise a WebApplicationException that carries the
		        // response, unless the caller asked for Response itself, which is then returned
		        // whatever its status.
		        if ((Response.class.isAssignableFrom(responseType)) == false && response.getStatus() >= 400) {
		            throw new WebApplicationException(response);
		        }
		        
		        // Otherwise the body is read into responseType by the client's message body
		        // readers.
		        if ((Response.class.isAssignableFrom(responseType)) == false) {
		            return (T) response.readEntity(responseType);
		        } else {
		            return responseType.cast(response);
		        }
			}
		
		/**
		 * Runs the same filtered query against one package's URI; as a static class it holds no
		 * link to the DatasourcePackagesCustomized that created it.
		 */
		public static class PackagenameCustomized extends DatasourcePackages.Packagename {
		    
		    private Client _client;
		    
		    private UriBuilder _uriBuilder;
		    
		    private Map<java.lang.String, Object> _templateAndMatrixParameterValues;

			/**
			 * baseUri arrives with the data source already resolved, so {packagename} is the only
			 * template left.
			 */
			public PackagenameCustomized(final Client client, final URI baseUri, final java.lang.String packagename) {
				super(client, baseUri, packagename);
				
				_client = client;
		        _uriBuilder = UriBuilder.fromUri(baseUri);
		        _uriBuilder = _uriBuilder.path("/{packagename}");
		        _templateAndMatrixParameterValues = new HashMap<java.lang.String, Object>();
		        _templateAndMatrixParameterValues.put("packagename", packagename);
			}
			
			/**
			 * Follows the same filter rules as the list query: null or the A constant drops a
			 * filter, status values repeat the parameter, and codes of 400 and above throw unless
			 * Response is requested.
			 */
			public<T> T getAsJson(String []status, PackageFilter.PackageType type, PackageFilter.EnterprisePackage enterprise, PackageFilter.PackagePromotion promotion,
					String targetEnvironment, String targetStage, String approver, Class <T> responseType) { 
		        
		        // Cloned for the same reason as in the list query, so each call starts from the
		        // bare package path.
		        UriBuilder tmpUriBuilder = this._uriBuilder.clone();
		        
		        if(status != null) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("status", ((Object[]) status));
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("status", ((Object[]) null));
		        }
		        
		        if(type != null && !type.equals(PackageFilter.PackageType.A)) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("type", type);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("type", ((Object[]) null));
		        }
		        
		        if(enterprise != null && !enterprise.equals(PackageFilter.EnterprisePackage.A)) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("enterprise", enterprise);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("enterprise", ((Object[]) null));
		        }
		        
		        if(promotion != null && !promotion.equals(PackageFilter.PackagePromotion.A)) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("promotion", promotion);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("promotion", ((Object[]) null));
		        }
		        
		        if(targetEnvironment != null) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("targetenv", targetEnvironment);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("targetenv", ((Object[]) null));
		        }
		        
		        if(targetStage != null) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("targetstg", targetStage);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("targetstg", ((Object[]) null));
		        }
		        
		        if(approver != null) {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("approver", approver);
		        } else {
		        	tmpUriBuilder = tmpUriBuilder.replaceQueryParam("approver", ((Object[]) null));
		        }
		        
		        WebTarget target = 
		            _client.target(tmpUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
		        
		        Invocation.Builder invocationBuilder = target.
		            request(MediaType.APPLICATION_JSON);
		        
		        System.out.println(target.getUri());
		        
		        Response response = invocationBuilder.
		                build("GET").
		            invoke();
		        
		        // The raw Response is returned even for error statuses when it is the requested
		        // type.
		        if ((Response.class.isAssignableFrom(responseType)) == false && response.getStatus() >= 400) {
		            throw new WebApplicationException(response);
		        }
		        
		        if ((Response.class.isAssignableFrom(responseType)) == false) {
		            return (T) response.readEntity(responseType);
		        } else {
		            return responseType.cast(response);
		        }
			}
		}
	}
}
