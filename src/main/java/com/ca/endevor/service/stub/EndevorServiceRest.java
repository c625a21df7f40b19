package com.ca.endevor.service.stub;

import com.ca.endevor.ui.UIPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Configurable;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.eclipse.core.runtime.IProgressMonitor;
import org.glassfish.jersey.uri.UriTemplate;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Client stub for the REST service. Each nested class stands for one resource path and holds a
 * Client, a UriBuilder template and the values for that template's variables. Every request builds
 * a fresh URI from these and sends one HTTP call with the JSON or octet-stream Accept type.
 */
public class EndevorServiceRest {

    /**
     * This variable holds the BASE_URI of the service.  It is computed from a
     * default location or from one of the entries in
     * META-INF/jax-rs-catalog.xml.  If no matching entries are found, we'll
     * use the default location.
     */
    public static final URI BASE_URI = getBaseURI();

    /**
     * Runs once, while the class initializes, because BASE_URI is a static final built from it.
     * Every failure inside falls back to the built-in default, so a bad or absent catalog never
     * stops the class from loading; it only leaves BASE_URI at the default.
     */
    private static URI getBaseURI() {
        // This default string is also the lookup key in the catalog. An entry only applies when
        // its name attribute holds exactly this text, trailing slash included; any other spelling
        // is ignored.
        URI u = URI.create("http://localhost:8080/EndevorService/rest/");
        // The catalog is read from the classpath root. When no such resource exists this returns
        // null, and the method returns the default untouched.
        InputStream in = EndevorServiceRest.class.getResourceAsStream("/META-INF/jax-rs-catalog.xml");
        if (in != null) {
            try {
                try {
                    // the catalog is parsed without resolving external entities or DTDs
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // With namespace awareness on, name() in the XPath yields qualified names. The
                    // catalog and uri elements therefore only match when written without a prefix.
                    factory.setNamespaceAware(true);
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    factory.setExpandEntityReferences(false);
                    Document catalog = factory.newDocumentBuilder().parse(new InputSource(in));
                    // Evaluating to a String gives the first matching attribute in document order.
                    // Several entries for the same name resolve to the first, and no match at all
                    // gives the empty string, not null.
                    String override = XPathFactory.newInstance().newXPath().evaluate("/*[name(.) = 'catalog']/*[name(.) = 'uri' and @name ='" + u + "']/@uri", catalog);
                    // An empty result means no entry applies, so the default stays in u.
                    if (override != null && override.length() > 0) {
                        // URI.create throws IllegalArgumentException on a malformed override. The
                        // catch below then keeps the default, because u is only reassigned after a
                        // successful parse.
                        u = URI.create(override);
                    }
                } catch (Exception e) {
                    // Parser, XPath and URI errors are only printed to standard error. They are
                    // not rethrown, and u still holds whatever it held before the failing step.
                    e.printStackTrace();
                }
            }
            finally {
                // The stream is closed whether parsing succeeded or not. A failure to close is
                // dropped and does not change the returned URI.
                try {in.close();} catch (IOException e) {}
            }
        }
        // With no catalog, or no matching entry, this is the built-in default. Otherwise it is the
        // catalog's uri attribute for that default.
        return u;
    }

    /**
     * Each resource has three static factories. This one takes an explicit client and base URI;
     * the other two pass BASE_URI, and one of those also creates a new client.
     */
    public static DatasourceEnvironmentStageSystemSubsystemTypeElement datasourceEnvironmentStageSystemSubsystemTypeElement(Client _client, URI _absoluteURI, String datasource, String environment, String stage, String system, String subsystem, String type, String element) {
        return new DatasourceEnvironmentStageSystemSubsystemTypeElement(_client, _absoluteURI, datasource, environment, stage, system, subsystem, type, element);
    }

    /**
     * Use this method to customize the Client configuration
     *
     * @param _client a JAX-RS client instance
     */
    private static void customizeClientConfiguration(Configurable _client) {

    }

    /**
     * Use this method to customize the process of obtaining a JAX-RS client instance
     *
     * @return a JAX-RS client instance
     */
    private static Client createClientInstance() {
        // The one place a Client is created for the no-client factories. Every call yields a
        // distinct instance.
        return ClientBuilder.newClient();
    }

    /**
     * <p>Returns a new JAX-RS client instance after passing it to {@link #customizeClientConfiguration(javax.ws.rs.core.Configurable) customizeClientConfiguration}</p>
     *
     * @return a new JAX-RS client instance
     */
    public static Client createClient() {
        // The client is created first and customized second, so the configuration is in place
        // before any resource or target is built from it.
        Client _client = createClientInstance();
        customizeClientConfiguration(_client);
        return _client;
    }

    /**
     * Each no-client factory call creates its own Client through createClient(). Pass a client
     * explicitly to share one across several resources.
     */
    public static DatasourceEnvironmentStageSystemSubsystemTypeElement datasourceEnvironmentStageSystemSubsystemTypeElement(String datasource, String environment, String stage, String system, String subsystem, String type, String element) {
        return datasourceEnvironmentStageSystemSubsystemTypeElement(createClient(), BASE_URI, datasource, environment, stage, system, subsystem, type, element);
    }

    /**
     * Reuses the caller's client and roots the path at BASE_URI.
     */
    public static DatasourceEnvironmentStageSystemSubsystemTypeElement datasourceEnvironmentStageSystemSubsystemTypeElement(Client _client, String datasource, String environment, String stage, String system, String subsystem, String type, String element) {
        return datasourceEnvironmentStageSystemSubsystemTypeElement(_client, BASE_URI, datasource, environment, stage, system, subsystem, type, element);
    }

    /**
     * Resolves to the given URI followed by /{datasource}/{environment}.
     */
    public static DatasourceEnvironment datasourceEnvironment(Client _client, URI _absoluteURI, String datasource, String environment) {
        return new DatasourceEnvironment(_client, _absoluteURI, datasource, environment);
    }

    /**
     * Creates a new client and roots the path at BASE_URI.
     */
    public static DatasourceEnvironment datasourceEnvironment(String datasource, String environment) {
        return datasourceEnvironment(createClient(), BASE_URI, datasource, environment);
    }

    /**
     * Reuses the caller's client and roots the path at BASE_URI.
     */
    public static DatasourceEnvironment datasourceEnvironment(Client _client, String datasource, String environment) {
        return datasourceEnvironment(_client, BASE_URI, datasource, environment);
    }

    /**
     * Resolves to the given URI followed by
     * /{datasource}/{environment}/{stage}/{system}/{subsystem}/{type}.
     */
    public static DatasourceEnvironmentStageSystemSubsystemType datasourceEnvironmentStageSystemSubsystemType(Client _client, URI _absoluteURI, String datasource, String environment, String stage, String system, String subsystem, String type) {
        return new DatasourceEnvironmentStageSystemSubsystemType(_client, _absoluteURI, datasource, environment, stage, system, subsystem, type);
    }

    public static DatasourceEnvironmentStageSystemSubsystemType datasourceEnvironmentStageSystemSubsystemType(String datasource, String environment, String stage, String system, String subsystem, String type) {
        return datasourceEnvironmentStageSystemSubsystemType(createClient(), BASE_URI, datasource, environment, stage, system, subsystem, type);
    }

    public static DatasourceEnvironmentStageSystemSubsystemType datasourceEnvironmentStageSystemSubsystemType(Client _client, String datasource, String environment, String stage, String system, String subsystem, String type) {
        return datasourceEnvironmentStageSystemSubsystemType(_client, BASE_URI, datasource, environment, stage, system, subsystem, type);
    }

    /**
     * Resolves to the given URI followed by
     * /{datasource}/{environment}/{stage}/{system}/{subsystem}.
     */
    public static DatasourceEnvironmentStageSystemSubsystem datasourceEnvironmentStageSystemSubsystem(Client _client, URI _absoluteURI, String datasource, String environment, String stage, String system, String subsystem) {
        return new DatasourceEnvironmentStageSystemSubsystem(_client, _absoluteURI, datasource, environment, stage, system, subsystem);
    }

    public static DatasourceEnvironmentStageSystemSubsystem datasourceEnvironmentStageSystemSubsystem(String datasource, String environment, String stage, String system, String subsystem) {
        return datasourceEnvironmentStageSystemSubsystem(createClient(), BASE_URI, datasource, environment, stage, system, subsystem);
    }

    public static DatasourceEnvironmentStageSystemSubsystem datasourceEnvironmentStageSystemSubsystem(Client _client, String datasource, String environment, String stage, String system, String subsystem) {
        return datasourceEnvironmentStageSystemSubsystem(_client, BASE_URI, datasource, environment, stage, system, subsystem);
    }

    /**
     * Resolves to the given URI followed by /{datasource}/packages. The per-package resources are
     * reached from the returned object.
     */
    public static DatasourcePackages datasourcePackages(Client _client, URI _absoluteURI, String datasource) {
        return new DatasourcePackages(_client, _absoluteURI, datasource);
    }

    /**
     * Creates a new client and roots the path at BASE_URI.
     */
    public static DatasourcePackages datasourcePackages(String datasource) {
        return datasourcePackages(createClient(), BASE_URI, datasource);
    }

    public static DatasourcePackages datasourcePackages(Client _client, String datasource) {
        return datasourcePackages(_client, BASE_URI, datasource);
    }

    /**
     * Resolves to the given URI followed by /{datasource}/{environment}/{stage}.
     */
    public static DatasourceEnvironmentStage datasourceEnvironmentStage(Client _client, URI _absoluteURI, String datasource, String environment, String stage) {
        return new DatasourceEnvironmentStage(_client, _absoluteURI, datasource, environment, stage);
    }

    public static DatasourceEnvironmentStage datasourceEnvironmentStage(String datasource, String environment, String stage) {
        return datasourceEnvironmentStage(createClient(), BASE_URI, datasource, environment, stage);
    }

    public static DatasourceEnvironmentStage datasourceEnvironmentStage(Client _client, String datasource, String environment, String stage) {
        return datasourceEnvironmentStage(_client, BASE_URI, datasource, environment, stage);
    }

    /**
     * Resolves to the given URI followed by /{datasource}/{environment}/{stage}/{system}.
     */
    public static DatasourceEnvironmentStageSystem datasourceEnvironmentStageSystem(Client _client, URI _absoluteURI, String datasource, String environment, String stage, String system) {
        return new DatasourceEnvironmentStageSystem(_client, _absoluteURI, datasource, environment, stage, system);
    }

    public static DatasourceEnvironmentStageSystem datasourceEnvironmentStageSystem(String datasource, String environment, String stage, String system) {
        return datasourceEnvironmentStageSystem(createClient(), BASE_URI, datasource, environment, stage, system);
    }

    public static DatasourceEnvironmentStageSystem datasourceEnvironmentStageSystem(Client _client, String datasource, String environment, String stage, String system) {
        return datasourceEnvironmentStageSystem(_client, BASE_URI, datasource, environment, stage, system);
    }

    /**
     * The root resource only allows GET and navigation to a datasource.
     */
    public static Root root(Client _client, URI _absoluteURI) {
        return new Root(_client, _absoluteURI);
    }

    /**
     * Creates a new client and roots the path at BASE_URI.
     */
    public static Root root() {
        return root(createClient(), BASE_URI);
    }

    public static Root root(Client _client) {
        return root(_client, BASE_URI);
    }

    /**
     * The exception every request method here throws for a status of 400 or more. It keeps the
     * whole Response, so callers can read the status and error body through getResponse().
     */
    private static class WebApplicationExceptionMessage
        extends WebApplicationException
    {


        private WebApplicationExceptionMessage(Response response) {
            super(response);
        }

        /**
         * @return the HTTP status code of the obtained response, followed by its reason phrase when known
         */
        @Override
        public String getMessage() {
            Response response = getResponse();
            // fromStatusCode returns null for any code outside the Response.Status enum, which the
            // branch below handles.
            Response.Status status = Response.Status.fromStatusCode(response.getStatus());
            if (status!= null) {
                // For example, status 404 gives "404 Not Found".
                return response.getStatus()+" "+status.getReasonPhrase();
            } else {
                // A code without a known reason phrase yields only the number, for example "599".
                return Integer.toString(response.getStatus());
            }
        }

        /**
         * @return a string representation of this exception, including its message
         */
        @Override
        public String toString() {
            // A fixed name, so logged errors show the standard JAX-RS type rather than this nested
            // class.
            String s = "javax.ws.rs.WebApplicationException";
            String message = getLocalizedMessage();
            // getLocalizedMessage falls back to getMessage, which gives for example
            // "javax.ws.rs.WebApplicationException: 404 Not Found".
            return (message!= null)? (s+": "+ message): s;
        }

    }

    /**
     * Resource at the service root. Its template has no variables, so the value map stays empty
     * unless a subclass of the path adds one.
     */
    public static class Root {

        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        /**
         * Private constructor that creates a copy of this resource from a URI builder and template values.
         *
         * @param _client
         * @param _uriBuilder
         * @param _templateAndMatrixParameterValues
         */
        private Root(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
            // The builder is cloned, so later edits on the source builder do not reach this
            // instance. The map is kept by reference, so the caller must hand over a map it will
            // not change afterwards.
            this._client = _client;
            this._uriBuilder = _uriBuilder.clone();
            this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
        }

        /**
         * Root resource of the service.
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         */
        public Root(Client _client, URI _absoluteURI) {
            this._client = _client;
            // path("/") adds a separator only if needed, so the root URI is the given URI ending
            // in a slash.
            this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
            this._uriBuilder = this._uriBuilder.path("/");
            // Empty because the root template contains no variables. buildFromMap therefore
            // succeeds with no values.
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(GenericType<T> _responseType)
            throws WebApplicationException
        {
            // Every request works on a clone, so the stored builder never picks up changes made
            // while preparing one call.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                // buildFromMap needs a non-null value for every template variable in the path, or
                // it throws IllegalArgumentException. Values are percent-encoded, and a "/" inside
                // a value becomes %2F, so each value stays in one path segment.
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            // Sets the Accept header to application/json. The response body is read as JSON unless
            // T is Response.
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            // Any status of 400 or more becomes a WebApplicationExceptionMessage carrying the
            // response. Lower statuses fall through to reading the body.
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            // readEntity maps the body with the readers registered on the client. A body no reader
            // can map to the requested type ends in a ProcessingException instead of a value.
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(Class<T> _responseType)
            throws WebApplicationException
        {
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            // Asking for Response (or a subtype) skips the status check. The caller then owns the
            // raw response, including checking its status and reading or closing its entity.
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            // The same test as above picks between reading the body and handing back the Response
            // itself.
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                // Reached only when T is Response or a subtype of it, so the cast cannot fail.
                return _responseType.cast(clientResponse);
            }
        }

        /**
         * <p>Returns the <code>/{datasource}</code> sub-resource for the given data source.</p>
         *
         * @param datasource
         * @return the Datasource resource
         */
        public Root.Datasource datasource(String datasource) {
            // The root URI is resolved now and passed as a fixed absolute URI. The returned
            // Datasource keeps no link to this Root, and it appends /{datasource} to that URI.
            return new Root.Datasource(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), datasource);
        }

        /**
         * Resource for a single datasource at /{datasource}. It allows only GET, with either a
         * generic or a class response type.
         */
        public static class Datasource {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private Datasource(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Clones the builder so this copy can diverge. The map is taken as given, and the
                // only caller, setDatasource, always passes a fresh one.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{datasource}</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param datasource
             */
            public Datasource(Client _client, URI _absoluteURI, String datasource) {
                this._client = _client;
                // Starts from the caller's absolute URI, for example the one Root.datasource(...)
                // produces, instead of from BASE_URI.
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                this._uriBuilder = this._uriBuilder.path("/{datasource}");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                // The only template variable here. buildFromMap fails if it is null.
                this._templateAndMatrixParameterValues.put("datasource", datasource);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public Datasource(Client _client, URI _absoluteURI) {
                this._client = _client;
                // The template is always rooted at BASE_URI, never at the given URI. The given URI
                // is only matched against this template to pull out the datasource value, so it
                // must lie under BASE_URI to match.
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                // Avoids a doubled or missing slash at the join. With BASE_URI ending in "rest/"
                // the template becomes "rest/{datasource}"; with it ending in "rest" a slash is
                // added first.
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}");
                } else {
                    sb.append("{datasource}");
                }
                // The builder uses the same template string as the matcher, so requests go to the
                // template path with the matched values filled in.
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                // The boolean result of match is not checked. When the URI does not fit the
                // template, the datasource key can stay absent, getDatasource() returns null, and
                // the first request fails in buildFromMap.
                template.match(_absoluteURI.toString(), templateParameters);
                // The matched values are Strings copied into the Object-valued map that
                // buildFromMap reads later.
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the datasource template value
             */
            public String getDatasource() {
                // Null when the value was never set or could not be matched from a URI.
                return (String) this._templateAndMatrixParameterValues.get("datasource");
            }

            /**
             * <p>Returns a copy of this resource with another datasource value.</p>
             *
             * @return the Datasource resource
             */
            public Root.Datasource setDatasource(String datasource) {
                // Copy-on-write: the map and builder are copied, so the original instance keeps
                // its datasource. Calling setDatasource("B") on an instance for "A" gives a second
                // instance for "B" and leaves the first as it was.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("datasource", datasource);
                return new Root.Datasource(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // GET on the datasource path, for example "rest/DS" when BASE_URI ends in "rest/"
                // and the datasource is DS.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                // Same request as the generic variant. It differs only in returning the raw
                // Response when one is asked for.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

    }

    /**
     * Package collection for a datasource at /{datasource}/packages. It allows GET, optionally
     * filtered by query parameters, and hands out one resource per package action.
     */
    public static class DatasourcePackages {

        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        /**
         * Private constructor that creates a copy of this resource from a URI builder and template values.
         *
         * @param _client
         * @param _uriBuilder
         * @param _templateAndMatrixParameterValues
         */
        private DatasourcePackages(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
            this._client = _client;
            // Only setDatasource calls this, always with a fresh map, so instances never share
            // their template values.
            this._uriBuilder = _uriBuilder.clone();
            this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
        }

        /**
         * <p>Resource at <code>/{datasource}/packages</code> below the given URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         * @param datasource
         */
        public DatasourcePackages(Client _client, URI _absoluteURI, String datasource) {
            this._client = _client;
            // The given URI is the base; the datasource segment and the literal "packages" segment
            // are appended to it.
            this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
            this._uriBuilder = this._uriBuilder.path("/{datasource}/packages");
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            // {datasource} is the only variable; "packages" is literal text in the path.
            this._templateAndMatrixParameterValues.put("datasource", datasource);
        }

        /**
         * <p>Resource whose template values are matched from the given absolute URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         */
        public DatasourcePackages(Client _client, URI _absoluteURI) {
            this._client = _client;
            // As with the other matching constructors, the template starts at BASE_URI, and the
            // given URI only supplies the datasource value.
            StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
            if (sb.charAt((sb.length()- 1))!= '/') {
                sb.append("/{datasource}/packages");
            } else {
                sb.append("{datasource}/packages");
            }
            this._uriBuilder = UriBuilder.fromPath(sb.toString());
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate template = new UriTemplate(sb.toString());
            HashMap<String, String> templateParameters = new HashMap<String, String>();
            // An unmatched URI leaves the datasource key absent, so requests then fail when the
            // URI is built.
            template.match(_absoluteURI.toString(), templateParameters);
            this._templateAndMatrixParameterValues.putAll(templateParameters);
        }

        /**
         * @return the datasource template value
         */
        public String getDatasource() {
            // Null when the value was never set or could not be matched from a URI.
            return (String) this._templateAndMatrixParameterValues.get("datasource");
        }

        /**
         * <p>Returns a copy of this resource with another datasource value.</p>
         *
         * @return the DatasourcePackages resource
         */
        public DatasourcePackages setDatasource(String datasource) {
            // Returns a new instance; the one it was called on keeps its datasource value.
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("datasource", datasource);
            return new DatasourcePackages(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(GenericType<T> _responseType)
            throws WebApplicationException
        {
            // GET on the whole collection without filters, for example "rest/DS/packages".
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(Class<T> _responseType)
            throws WebApplicationException
        {
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                return _responseType.cast(clientResponse);
            }
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * <p>The arguments set the query parameters status, type, enterprise, promotion, targetenv, targetstg and approver in that order; a null argument leaves its parameter out.</p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(String status, String packageType, String enterprise, String promotion, String targetEnvironment, String targetStage, String approver, GenericType<T> _responseType)
            throws WebApplicationException
        {
            // Works on a clone, so filters set here never stick to this resource and the next call
            // starts without them.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            if (status!= null) {
                // replaceQueryParam with a value replaces all earlier values of that name, so each
                // filter appears at most once.
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", status);
            } else {
                // A null array removes every value of the parameter, so a null argument drops the
                // filter instead of sending an empty one.
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", ((Object[]) null));
            }
            if (packageType!= null) {
                // The argument is packageType, but the query parameter is named "type".
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", packageType);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", ((Object[]) null));
            }
            if (enterprise!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("enterprise", enterprise);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("enterprise", ((Object[]) null));
            }
            if (promotion!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", promotion);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", ((Object[]) null));
            }
            if (targetEnvironment!= null) {
                // targetEnvironment goes out as "targetenv" and targetStage as "targetstg".
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetenv", targetEnvironment);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetenv", ((Object[]) null));
            }
            if (targetStage!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetstg", targetStage);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetstg", ((Object[]) null));
            }
            if (approver!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("approver", approver);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("approver", ((Object[]) null));
            }
            WebTarget resourceTarget;
            // With status "S" and approver "U", and every other argument null, the URI becomes
            // "rest/DS/packages?status=S&approver=U".
            resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * <p>The arguments set the query parameters status, type, enterprise, promotion, targetenv, targetstg and approver in that order; a null argument leaves its parameter out.</p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(String status, String packageType, String enterprise, String promotion, String targetEnvironment, String targetStage, String approver, Class<T> _responseType)
            throws WebApplicationException
        {
            // Same filters as the generic variant, plus the Response pass-through for callers that
            // check the status themselves.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            if (status!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", status);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", ((Object[]) null));
            }
            if (packageType!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", packageType);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", ((Object[]) null));
            }
            if (enterprise!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("enterprise", enterprise);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("enterprise", ((Object[]) null));
            }
            if (promotion!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", promotion);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", ((Object[]) null));
            }
            if (targetEnvironment!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetenv", targetEnvironment);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetenv", ((Object[]) null));
            }
            if (targetStage!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetstg", targetStage);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetstg", ((Object[]) null));
            }
            if (approver!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("approver", approver);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("approver", ((Object[]) null));
            }
            WebTarget resourceTarget;
            resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                return _responseType.cast(clientResponse);
            }
        }

        /**
         * <p>Returns the <code>/{packagename}/Reset</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameReset resource
         */
        public DatasourcePackages.PackagenameReset packagenameReset(String packagename) {
            // The datasource value is fixed into the absolute URI at this point. The returned
            // resource then appends /{packagename}/Reset, giving for example
            // "rest/DS/packages/PKG/Reset".
            return new DatasourcePackages.PackagenameReset(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}/Cast</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameCast resource
         */
        public DatasourcePackages.PackagenameCast packagenameCast(String packagename) {
            return new DatasourcePackages.PackagenameCast(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}/Commit</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameCommit resource
         */
        public DatasourcePackages.PackagenameCommit packagenameCommit(String packagename) {
            return new DatasourcePackages.PackagenameCommit(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}/Execute</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameExecute resource
         */
        public DatasourcePackages.PackagenameExecute packagenameExecute(String packagename) {
            return new DatasourcePackages.PackagenameExecute(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}/Backin</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameBackin resource
         */
        public DatasourcePackages.PackagenameBackin packagenameBackin(String packagename) {
            return new DatasourcePackages.PackagenameBackin(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the Packagename resource
         */
        public DatasourcePackages.Packagename packagename(String packagename) {
            // The plain package resource, with no action segment. It supports DELETE, GET and a
            // multipart PUT.
            return new DatasourcePackages.Packagename(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}/SCL</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameSCL resource
         */
        public DatasourcePackages.PackagenameSCL packagenameSCL(String packagename) {
            // The SCL resource is the only one here that is read as an octet stream rather than
            // JSON.
            return new DatasourcePackages.PackagenameSCL(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}/Approver</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameApprover resource
         */
        public DatasourcePackages.PackagenameApprover packagenameApprover(String packagename) {
            return new DatasourcePackages.PackagenameApprover(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}/Ship</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameShip resource
         */
        public DatasourcePackages.PackagenameShip packagenameShip(String packagename) {
            return new DatasourcePackages.PackagenameShip(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}/Deny</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameDeny resource
         */
        public DatasourcePackages.PackagenameDeny packagenameDeny(String packagename) {
            return new DatasourcePackages.PackagenameDeny(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}/Backout</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameBackout resource
         */
        public DatasourcePackages.PackagenameBackout packagenameBackout(String packagename) {
            return new DatasourcePackages.PackagenameBackout(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}/Action</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameAction resource
         */
        public DatasourcePackages.PackagenameAction packagenameAction(String packagename) {
            return new DatasourcePackages.PackagenameAction(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * <p>Returns the <code>/{packagename}/Approve</code> sub-resource for the given package.</p>
         *
         * @param packagename
         * @return the PackagenameApprove resource
         */
        public DatasourcePackages.PackagenameApprove packagenameApprove(String packagename) {
            return new DatasourcePackages.PackagenameApprove(_client, _uriBuilder.buildFromMap(_templateAndMatrixParameterValues), packagename);
        }

        /**
         * Reset action for one package. It allows only PUT, with an optional retain flag.
         */
        public static class PackagenameReset {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameReset(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/Reset</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameReset(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                // The given URI already holds the datasource and "packages" segments. Only
                // {packagename} is left for the value map.
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                this._uriBuilder = this._uriBuilder.path("/{packagename}/Reset");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameReset(Client _client, URI _absoluteURI) {
                this._client = _client;
                // Unlike the three-argument constructor, this template starts at BASE_URI. It
                // carries both {datasource} and {packagename}, so matching
                // "rest/DS/packages/PKG/Reset" fills both keys.
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/Reset");
                } else {
                    sb.append("{datasource}/packages/{packagename}/Reset");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                // The datasource key lands in the map too, but only packagename has a getter and
                // setter. The datasource value can only be changed by building a new instance.
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                // Null when the value was never set or could not be matched from a URI.
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameReset resource
             */
            public DatasourcePackages.PackagenameReset setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameReset(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // PUT without a request body. Accept is still application/json, so the reply is
                // read as JSON.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The argument sets the query parameter retain; null leaves it out.</p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Boolean retain, GenericType<T> _responseType)
                throws WebApplicationException
            {
                // A non-null Boolean becomes the text "true" or "false" in the query. Null removes
                // the parameter.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (retain!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("retain", retain);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("retain", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                // Same status rule as every request here: 400 or more throws, anything lower is
                // read as T.
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The argument sets the query parameter retain; null leaves it out.</p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Boolean retain, Class<T> _responseType)
                throws WebApplicationException
            {
                // Same request as the generic variant, with the Response pass-through.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (retain!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("retain", retain);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("retain", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * Execute action for one package. It allows PUT, optionally with a status filter and a
         * time window given as separate date and time parameters.
         */
        public static class PackagenameExecute {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameExecute(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/Execute</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameExecute(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Appends for example "PKG/Execute" after ".../DS/packages/".
                this._uriBuilder = this._uriBuilder.path("/{packagename}/Execute");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameExecute(Client _client, URI _absoluteURI) {
                this._client = _client;
                // The template starts at BASE_URI and yields both datasource and packagename from
                // a matching URI.
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/Execute");
                } else {
                    sb.append("{datasource}/packages/{packagename}/Execute");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameExecute resource
             */
            public DatasourcePackages.PackagenameExecute setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameExecute(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // PUT without a request body and with no query parameters.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters status, ewfromdate, ewfromtime, ewtodate and ewtotime in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(String status, String ewFromDate, String ewFromTime, String ewToDate, String ewToTime, GenericType<T> _responseType)
                throws WebApplicationException
            {
                // Works on a clone, so these query parameters apply to this call only.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (status!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", status);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", ((Object[]) null));
                }
                // The window arguments go out as lowercase names: ewFromDate as "ewfromdate",
                // ewFromTime as "ewfromtime", ewToDate as "ewtodate" and ewToTime as "ewtotime".
                // Values are sent as given; no date or time format is checked here.
                if (ewFromDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ewFromDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ((Object[]) null));
                }
                if (ewFromTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ewFromTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ((Object[]) null));
                }
                if (ewToDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ewToDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ((Object[]) null));
                }
                if (ewToTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ewToTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters status, ewfromdate, ewfromtime, ewtodate and ewtotime in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(String status, String ewFromDate, String ewFromTime, String ewToDate, String ewToTime, Class<T> _responseType)
                throws WebApplicationException
            {
                // Same parameters as the generic variant, with the Response pass-through.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (status!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", status);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", ((Object[]) null));
                }
                if (ewFromDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ewFromDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ((Object[]) null));
                }
                if (ewFromTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ewFromTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ((Object[]) null));
                }
                if (ewToDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ewToDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ((Object[]) null));
                }
                if (ewToTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ewToTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * Cast action for one package. It allows PUT, with optional backout, validation and window
         * parameters, and also GET on the same path.
         */
        public static class PackagenameCast {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameCast(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/Cast</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameCast(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Appends for example "PKG/Cast" after ".../DS/packages/".
                this._uriBuilder = this._uriBuilder.path("/{packagename}/Cast");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameCast(Client _client, URI _absoluteURI) {
                this._client = _client;
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/Cast");
                } else {
                    sb.append("{datasource}/packages/{packagename}/Cast");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameCast resource
             */
            public DatasourcePackages.PackagenameCast setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameCast(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // PUT without a request body and with no query parameters.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters backout, validate-components, ewfromdate, ewfromtime, ewtodate and ewtotime in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(String backout, String validateComponents, String ewFromDate, String ewFromTime, String ewToDate, String ewToTime, GenericType<T> _responseType)
                throws WebApplicationException
            {
                // Works on a clone, so these query parameters apply to this call only.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (backout!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("backout", backout);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("backout", ((Object[]) null));
                }
                if (validateComponents!= null) {
                    // validateComponents goes out as the hyphenated name "validate-components".
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("validate-components", validateComponents);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("validate-components", ((Object[]) null));
                }
                if (ewFromDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ewFromDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ((Object[]) null));
                }
                if (ewFromTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ewFromTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ((Object[]) null));
                }
                if (ewToDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ewToDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ((Object[]) null));
                }
                if (ewToTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ewToTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters backout, validate-components, ewfromdate, ewfromtime, ewtodate and ewtotime in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(String backout, String validateComponents, String ewFromDate, String ewFromTime, String ewToDate, String ewToTime, Class<T> _responseType)
                throws WebApplicationException
            {
                // Same parameters as the generic variant, with the Response pass-through.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (backout!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("backout", backout);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("backout", ((Object[]) null));
                }
                if (validateComponents!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("validate-components", validateComponents);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("validate-components", ((Object[]) null));
                }
                if (ewFromDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ewFromDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ((Object[]) null));
                }
                if (ewFromTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ewFromTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ((Object[]) null));
                }
                if (ewToDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ewToDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ((Object[]) null));
                }
                if (ewToTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ewToTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // GET on the same Cast path. No query parameters are added.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * Commit action for one package. It allows PUT, with an optional age and a flag for
         * deleting promotion history.
         */
        public static class PackagenameCommit {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameCommit(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/Commit</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameCommit(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Appends for example "PKG/Commit" after ".../DS/packages/".
                this._uriBuilder = this._uriBuilder.path("/{packagename}/Commit");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameCommit(Client _client, URI _absoluteURI) {
                this._client = _client;
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/Commit");
                } else {
                    sb.append("{datasource}/packages/{packagename}/Commit");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameCommit resource
             */
            public DatasourcePackages.PackagenameCommit setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameCommit(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // PUT without a request body and with no query parameters.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters olderthan and delete-promotion-history in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Integer olderThan, Boolean deletePromotionHistory, GenericType<T> _responseType)
                throws WebApplicationException
            {
                // Works on a clone, so these query parameters apply to this call only.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (olderThan!= null) {
                    // The Integer is sent in decimal, so olderThan 30 gives "olderthan=30".
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("olderthan", olderThan);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("olderthan", ((Object[]) null));
                }
                if (deletePromotionHistory!= null) {
                    // The Boolean goes out as "delete-promotion-history=true" or "=false". Null
                    // leaves the parameter out.
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("delete-promotion-history", deletePromotionHistory);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("delete-promotion-history", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters olderthan and delete-promotion-history in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Integer olderThan, Boolean deletePromotionHistory, Class<T> _responseType)
                throws WebApplicationException
            {
                // Same parameters as the generic variant, with the Response pass-through.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (olderThan!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("olderthan", olderThan);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("olderthan", ((Object[]) null));
                }
                if (deletePromotionHistory!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("delete-promotion-history", deletePromotionHistory);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("delete-promotion-history", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * Ship action for one package. It allows PUT with optional destination, option and prefix,
         * and also GET.
         */
        public static class PackagenameShip {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameShip(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/Ship</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameShip(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Appends for example "PKG/Ship" after ".../DS/packages/".
                this._uriBuilder = this._uriBuilder.path("/{packagename}/Ship");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameShip(Client _client, URI _absoluteURI) {
                this._client = _client;
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/Ship");
                } else {
                    sb.append("{datasource}/packages/{packagename}/Ship");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameShip resource
             */
            public DatasourcePackages.PackagenameShip setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameShip(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // PUT without a request body and with no query parameters.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters destination, option and prefix in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(String destination, String option, String prefix, GenericType<T> _responseType)
                throws WebApplicationException
            {
                // Works on a clone, so destination, option and prefix apply to this call only.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (destination!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("destination", destination);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("destination", ((Object[]) null));
                }
                if (option!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("option", option);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("option", ((Object[]) null));
                }
                if (prefix!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("prefix", prefix);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("prefix", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters destination, option and prefix in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(String destination, String option, String prefix, Class<T> _responseType)
                throws WebApplicationException
            {
                // Same parameters as the generic variant, with the Response pass-through.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (destination!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("destination", destination);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("destination", ((Object[]) null));
                }
                if (option!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("option", option);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("option", ((Object[]) null));
                }
                if (prefix!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("prefix", prefix);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("prefix", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // GET on the same Ship path. No query parameters are added.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * Approver resource for one package. It allows only GET.
         */
        public static class PackagenameApprover {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameApprover(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/Approver</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameApprover(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Appends for example "PKG/Approver" after ".../DS/packages/".
                this._uriBuilder = this._uriBuilder.path("/{packagename}/Approver");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameApprover(Client _client, URI _absoluteURI) {
                this._client = _client;
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/Approver");
                } else {
                    sb.append("{datasource}/packages/{packagename}/Approver");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameApprover resource
             */
            public DatasourcePackages.PackagenameApprover setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameApprover(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // GET on the Approver path, for example "rest/DS/packages/PKG/Approver".
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * Backout action for one package. It allows PUT, optionally naming a statement number and
         * an element.
         */
        public static class PackagenameBackout {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameBackout(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/Backout</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameBackout(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Appends for example "PKG/Backout" after ".../DS/packages/".
                this._uriBuilder = this._uriBuilder.path("/{packagename}/Backout");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameBackout(Client _client, URI _absoluteURI) {
                this._client = _client;
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/Backout");
                } else {
                    sb.append("{datasource}/packages/{packagename}/Backout");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameBackout resource
             */
            public DatasourcePackages.PackagenameBackout setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameBackout(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // PUT without a request body and with no query parameters.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters statement and element in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Integer statement, String element, GenericType<T> _responseType)
                throws WebApplicationException
            {
                // Works on a clone, so these query parameters apply to this call only.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (statement!= null) {
                    // The Integer is sent in decimal, so statement 3 gives "statement=3".
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("statement", statement);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("statement", ((Object[]) null));
                }
                if (element!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("element", element);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("element", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters statement and element in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Integer statement, String element, Class<T> _responseType)
                throws WebApplicationException
            {
                // Same parameters as the generic variant, with the Response pass-through.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (statement!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("statement", statement);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("statement", ((Object[]) null));
                }
                if (element!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("element", element);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("element", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * Action resource for one package. It allows only GET.
         */
        public static class PackagenameAction {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameAction(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/Action</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameAction(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Appends for example "PKG/Action" after ".../DS/packages/".
                this._uriBuilder = this._uriBuilder.path("/{packagename}/Action");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameAction(Client _client, URI _absoluteURI) {
                this._client = _client;
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/Action");
                } else {
                    sb.append("{datasource}/packages/{packagename}/Action");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameAction resource
             */
            public DatasourcePackages.PackagenameAction setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameAction(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // GET on the Action path, for example "rest/DS/packages/PKG/Action".
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * Deny action for one package. It allows only PUT, without query parameters.
         */
        public static class PackagenameDeny {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameDeny(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/Deny</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameDeny(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Appends for example "PKG/Deny" after ".../DS/packages/".
                this._uriBuilder = this._uriBuilder.path("/{packagename}/Deny");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameDeny(Client _client, URI _absoluteURI) {
                this._client = _client;
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/Deny");
                } else {
                    sb.append("{datasource}/packages/{packagename}/Deny");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameDeny resource
             */
            public DatasourcePackages.PackagenameDeny setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameDeny(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // PUT without a request body.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * Backin action for one package. It takes the same optional statement and element
         * parameters as Backout.
         */
        public static class PackagenameBackin {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameBackin(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/Backin</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameBackin(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Appends for example "PKG/Backin" after ".../DS/packages/".
                this._uriBuilder = this._uriBuilder.path("/{packagename}/Backin");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameBackin(Client _client, URI _absoluteURI) {
                this._client = _client;
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/Backin");
                } else {
                    sb.append("{datasource}/packages/{packagename}/Backin");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameBackin resource
             */
            public DatasourcePackages.PackagenameBackin setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameBackin(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // PUT without a request body and with no query parameters.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters statement and element in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Integer statement, String element, GenericType<T> _responseType)
                throws WebApplicationException
            {
                // Works on a clone; statement is sent in decimal and element as given.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (statement!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("statement", statement);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("statement", ((Object[]) null));
                }
                if (element!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("element", element);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("element", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters statement and element in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Integer statement, String element, Class<T> _responseType)
                throws WebApplicationException
            {
                // Same parameters as the generic variant, with the Response pass-through.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (statement!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("statement", statement);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("statement", ((Object[]) null));
                }
                if (element!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("element", element);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("element", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * Approve action for one package. It allows only PUT, without query parameters.
         */
        public static class PackagenameApprove {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameApprove(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/Approve</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameApprove(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Appends for example "PKG/Approve" after ".../DS/packages/".
                this._uriBuilder = this._uriBuilder.path("/{packagename}/Approve");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameApprove(Client _client, URI _absoluteURI) {
                this._client = _client;
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/Approve");
                } else {
                    sb.append("{datasource}/packages/{packagename}/Approve");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameApprove resource
             */
            public DatasourcePackages.PackagenameApprove setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameApprove(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // PUT without a request body.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * The package itself at /{datasource}/packages/{packagename}. It allows DELETE, GET with
         * the same filters as the collection, and a PUT that sends a multipart/form-data body.
         */
        public static class Packagename {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private Packagename(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public Packagename(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Adds only the package segment, with no action suffix, for example
                // ".../DS/packages/PKG".
                this._uriBuilder = this._uriBuilder.path("/{packagename}");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public Packagename(Client _client, URI _absoluteURI) {
                this._client = _client;
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}");
                } else {
                    sb.append("{datasource}/packages/{packagename}");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the Packagename resource
             */
            public DatasourcePackages.Packagename setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.Packagename(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T deleteAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    // DELETE without a request body. The reply is still read as JSON unless T is
                    // Response.
                    clientResponse = requestBuilder.build("DELETE").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T deleteAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("DELETE").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters status and olderthan in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T deleteAsJson(String status, Integer olderThan, GenericType<T> _responseType)
                throws WebApplicationException
            {
                // Works on a clone, so status and olderthan apply to this call only.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (status!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", status);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", ((Object[]) null));
                }
                if (olderThan!= null) {
                    // The Integer is sent in decimal, so olderThan 30 gives "olderthan=30".
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("olderthan", olderThan);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("olderthan", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("DELETE").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters status and olderthan in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T deleteAsJson(String status, Integer olderThan, Class<T> _responseType)
                throws WebApplicationException
            {
                // Same parameters as the generic variant, with the Response pass-through.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (status!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", status);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", ((Object[]) null));
                }
                if (olderThan!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("olderthan", olderThan);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("olderthan", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("DELETE").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // GET on the package path with no filters.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(Class<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters status, type, enterprise, promotion, targetenv, targetstg and approver in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(String status, String packageType, String enterprise, String promotion, String targetEnvironment, String targetStage, String approver, GenericType<T> _responseType)
                throws WebApplicationException
            {
                // The same seven filters as DatasourcePackages.getAsJson, sent to the single
                // package's path. packageType goes out as "type", targetEnvironment as "targetenv"
                // and targetStage as "targetstg".
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (status!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", status);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", ((Object[]) null));
                }
                if (packageType!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", packageType);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", ((Object[]) null));
                }
                if (enterprise!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("enterprise", enterprise);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("enterprise", ((Object[]) null));
                }
                if (promotion!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", promotion);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", ((Object[]) null));
                }
                if (targetEnvironment!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetenv", targetEnvironment);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetenv", ((Object[]) null));
                }
                if (targetStage!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetstg", targetStage);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetstg", ((Object[]) null));
                }
                if (approver!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("approver", approver);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("approver", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments set the query parameters status, type, enterprise, promotion, targetenv, targetstg and approver in that order; a null argument leaves its parameter out.</p>
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsJson(String status, String packageType, String enterprise, String promotion, String targetEnvironment, String targetStage, String approver, Class<T> _responseType)
                throws WebApplicationException
            {
                // Same filters as the generic variant, with the Response pass-through.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (status!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", status);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("status", ((Object[]) null));
                }
                if (packageType!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", packageType);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", ((Object[]) null));
                }
                if (enterprise!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("enterprise", enterprise);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("enterprise", ((Object[]) null));
                }
                if (promotion!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", promotion);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", ((Object[]) null));
                }
                if (targetEnvironment!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetenv", targetEnvironment);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetenv", ((Object[]) null));
                }
                if (targetStage!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetstg", targetStage);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("targetstg", ((Object[]) null));
                }
                if (approver!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("approver", approver);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("approver", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param requestEntity JAX-RS request entity, sent as multipart/form-data
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putMultipartFormDataAsJson(Object requestEntity, GenericType<T> _responseType)
                throws WebApplicationException
            {
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    // The body goes out as multipart/form-data while the reply is asked for as
                    // JSON. The client needs a writer that can turn requestEntity's class into
                    // multipart, or the call fails before anything is sent.
                    clientResponse = requestBuilder.build("PUT", Entity.entity(requestEntity, MediaType.MULTIPART_FORM_DATA)).invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * @param requestEntity JAX-RS request entity, sent as multipart/form-data
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putMultipartFormDataAsJson(Object requestEntity, Class<T> _responseType)
                throws WebApplicationException
            {
                // Same multipart PUT as the generic variant, with the Response pass-through.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT", Entity.entity(requestEntity, MediaType.MULTIPART_FORM_DATA)).invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments after the request entity set the query parameters type, sharable, backout, append, fromPackage, fromDSN, fromMember, do-not-validate, promotion, ewfromdate, ewfromtime, ewtodate and ewtotime in that order; a null argument leaves its parameter out.</p>
             * @param requestEntity JAX-RS request entity, sent as multipart/form-data
             * @param _responseType JAX-RS generified response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putMultipartFormDataAsJson(Object requestEntity, String packageType, String sharable, String backout, String append, String fromPackage, String fromDsn, String fromMember, Boolean doNotValidate, String promotion, String ewFromDate, String ewFromTime, String ewToDate, String ewToTime, GenericType<T> _responseType)
                throws WebApplicationException
            {
                // Thirteen optional parameters, each dropped when null. Several differ from their
                // argument names: packageType goes out as "type", fromDsn as "fromDSN" (case
                // kept), doNotValidate as "do-not-validate", and the ew arguments in lowercase.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (packageType!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", packageType);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", ((Object[]) null));
                }
                if (sharable!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("sharable", sharable);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("sharable", ((Object[]) null));
                }
                if (backout!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("backout", backout);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("backout", ((Object[]) null));
                }
                if (append!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("append", append);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("append", ((Object[]) null));
                }
                if (fromPackage!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromPackage", fromPackage);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromPackage", ((Object[]) null));
                }
                if (fromDsn!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromDSN", fromDsn);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromDSN", ((Object[]) null));
                }
                if (fromMember!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromMember", fromMember);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromMember", ((Object[]) null));
                }
                if (doNotValidate!= null) {
                    // The Boolean goes out as "do-not-validate=true" or "=false".
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("do-not-validate", doNotValidate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("do-not-validate", ((Object[]) null));
                }
                if (promotion!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", promotion);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", ((Object[]) null));
                }
                if (ewFromDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ewFromDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ((Object[]) null));
                }
                if (ewFromTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ewFromTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ((Object[]) null));
                }
                if (ewToDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ewToDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ((Object[]) null));
                }
                if (ewToTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ewToTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    // The query string is complete before the body is attached. The entity does
                    // not change the URI.
                    clientResponse = requestBuilder.build("PUT", Entity.entity(requestEntity, MediaType.MULTIPART_FORM_DATA)).invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns a JSON response of type <b><span>T</span></b></p>
             * <p>The arguments after the request entity set the query parameters type, sharable, backout, append, fromPackage, fromDSN, fromMember, do-not-validate, promotion, ewfromdate, ewfromtime, ewtodate and ewtotime in that order; a null argument leaves its parameter out.</p>
             * @param requestEntity JAX-RS request entity, sent as multipart/form-data
             * @param _responseType JAX-RS response type
             * @return a JSON response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T putMultipartFormDataAsJson(Object requestEntity, String packageType, String sharable, String backout, String append, String fromPackage, String fromDsn, String fromMember, Boolean doNotValidate, String promotion, String ewFromDate, String ewFromTime, String ewToDate, String ewToTime, Class<T> _responseType)
                throws WebApplicationException
            {
                // Same thirteen parameters as the generic variant, with the Response pass-through.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                if (packageType!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", packageType);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("type", ((Object[]) null));
                }
                if (sharable!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("sharable", sharable);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("sharable", ((Object[]) null));
                }
                if (backout!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("backout", backout);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("backout", ((Object[]) null));
                }
                if (append!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("append", append);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("append", ((Object[]) null));
                }
                if (fromPackage!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromPackage", fromPackage);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromPackage", ((Object[]) null));
                }
                if (fromDsn!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromDSN", fromDsn);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromDSN", ((Object[]) null));
                }
                if (fromMember!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromMember", fromMember);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("fromMember", ((Object[]) null));
                }
                if (doNotValidate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("do-not-validate", doNotValidate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("do-not-validate", ((Object[]) null));
                }
                if (promotion!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", promotion);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("promotion", ((Object[]) null));
                }
                if (ewFromDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ewFromDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromdate", ((Object[]) null));
                }
                if (ewFromTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ewFromTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewfromtime", ((Object[]) null));
                }
                if (ewToDate!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ewToDate);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtodate", ((Object[]) null));
                }
                if (ewToTime!= null) {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ewToTime);
                } else {
                    resourceUriBuilder = resourceUriBuilder.replaceQueryParam("ewtotime", ((Object[]) null));
                }
                WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
                Response clientResponse;
                    clientResponse = requestBuilder.build("PUT", Entity.entity(requestEntity, MediaType.MULTIPART_FORM_DATA)).invoke();
                if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

        /**
         * SCL resource for one package. It is read as application/octet-stream, optionally
         * asynchronously with a progress monitor.
         */
        public static class PackagenameSCL {

            private Client _client;
            private UriBuilder _uriBuilder;
            private Map<String, Object> _templateAndMatrixParameterValues;

            /**
             * Private constructor that creates a copy of this resource from a URI builder and template values.
             *
             * @param _client
             * @param _uriBuilder
             * @param _templateAndMatrixParameterValues
             */
            private PackagenameSCL(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
                this._client = _client;
                // Only setPackagename calls this, always with a fresh map.
                this._uriBuilder = _uriBuilder.clone();
                this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
            }

            /**
             * <p>Resource at <code>/{packagename}/SCL</code> below the given URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             * @param packagename
             */
            public PackagenameSCL(Client _client, URI _absoluteURI, String packagename) {
                this._client = _client;
                this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
                // Appends for example "PKG/SCL" after ".../DS/packages/".
                this._uriBuilder = this._uriBuilder.path("/{packagename}/SCL");
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                this._templateAndMatrixParameterValues.put("packagename", packagename);
            }

            /**
             * <p>Resource whose template values are matched from the given absolute URI.</p>
             *
             * @param _client
             * @param _absoluteURI An absolute URI for this relative service
             */
            public PackagenameSCL(Client _client, URI _absoluteURI) {
                this._client = _client;
                StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
                if (sb.charAt((sb.length()- 1))!= '/') {
                    sb.append("/{datasource}/packages/{packagename}/SCL");
                } else {
                    sb.append("{datasource}/packages/{packagename}/SCL");
                }
                this._uriBuilder = UriBuilder.fromPath(sb.toString());
                this._templateAndMatrixParameterValues = new HashMap<String, Object>();
                UriTemplate template = new UriTemplate(sb.toString());
                HashMap<String, String> templateParameters = new HashMap<String, String>();
                template.match(_absoluteURI.toString(), templateParameters);
                this._templateAndMatrixParameterValues.putAll(templateParameters);
            }

            /**
             * @return the packagename template value
             */
            public String getPackagename() {
                return (String) this._templateAndMatrixParameterValues.get("packagename");
            }

            /**
             * <p>Returns a copy of this resource with another packagename value.</p>
             *
             * @return the PackagenameSCL resource
             */
            public DatasourcePackages.PackagenameSCL setPackagename(String packagename) {
                // Copy-on-write: the original instance keeps its package name.
                Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
                UriBuilder newUriBuilder = this._uriBuilder.clone();
                newTemplateAndMatrixParameterValues.put("packagename", packagename);
                return new DatasourcePackages.PackagenameSCL(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
            }

            /**
             * <p>Returns an octet-stream response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS generified response type
             * @return an octet-stream response of type <b><span>T</span></b>
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsOctetStream(GenericType<T> _responseType)
                throws WebApplicationException
            {
                // Accept is application/octet-stream here, so T should be a type the client can
                // read raw bytes into, such as a stream, byte array or String.
                UriBuilder resourceUriBuilder = _uriBuilder.clone();
                WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_OCTET_STREAM);
                Response clientResponse;
                    clientResponse = requestBuilder.build("GET").invoke();
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
                return clientResponse.readEntity(_responseType);
            }

            /**
             * <p>Returns an octet-stream response of type <b><span>T</span></b></p>
             * @param _responseType JAX-RS response type
             * @param monitor if not null, the request is sent asynchronously and polled until it completes or the monitor is canceled
             * @return an octet-stream response of type <b><span>T</span></b>, or null when the monitor was canceled
             * @throws javax.ws.rs.WebApplicationException
             */
            public <T> T getAsOctetStream(Class<T> _responseType, IProgressMonitor monitor)
                throws WebApplicationException
            {
                // Stays null on the synchronous path, and is only created when a monitor is passed
                // in.
                InvocationCallbackTest _callback = null;
                    UriBuilder resourceUriBuilder = _uriBuilder.clone();
                    WebTarget resourceTarget;
                    resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
                    Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_OCTET_STREAM);
                    Response clientResponse;
                    // Without a monitor this method behaves like every other request here: a
                    // blocking GET through build("GET").invoke().
                    if (monitor != null) {
                        _callback = new InvocationCallbackTest();
                        // async().get(callback) returns at once. The response reaches the caller
                        // only through _callback, which the loop below polls.
                        requestBuilder.async().get(_callback);
                        // Polls every 500 ms. A response is noticed up to half a second after it
                        // arrives, and a cancel through the monitor takes effect within the same
                        // interval.
                        while(!_callback.isCompleted() && !monitor.isCanceled()) {
                            try {
                                // Any exception from sleep, an interrupt included, is swallowed.
                                // The loop then keeps polling until the callback completes or the
                                // monitor is canceled.
                                Thread.sleep(500);
                            } catch (Exception e) {}
                        }
                        // The cancel check runs after the loop. When the response arrives in the
                        // same interval the user cancels, cancel still wins and null is returned.
                        if (monitor.isCanceled()) {
                            UIPlugin.logInfo("List Package SCL action has been canceled!");
                            // Null here means canceled, never an empty body. Callers that pass a
                            // monitor must tell these apart.
                            return null;
                        }
                        // Reached only after _callback reported completion, so the response is
                        // taken from the callback rather than from a blocking call.
                        clientResponse = _callback.getResponse();
                    } else {
                        clientResponse = requestBuilder.build("GET").invoke();
                    }
                    // As in the blocking variants, asking for Response itself skips the status
                    // check, and the caller gets the raw response even for 4xx and 5xx.
                    if (!Response.class.isAssignableFrom(_responseType)) {
                    if (clientResponse.getStatus()>= 400) {
                        throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                    }
                }
                if (!Response.class.isAssignableFrom(_responseType)) {
                    return clientResponse.readEntity(_responseType);
                } else {
                    return _responseType.cast(clientResponse);
                }
            }

        }

    }

    /**
     * Single element at /{datasource}/{environment}/{stage}/{system}/{subsystem}/{type}/{element}.
     * All seven values are needed before any request can be built.
     */
    public static class DatasourceEnvironmentStageSystemSubsystemTypeElement {

        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        /**
         * Private constructor that creates a copy of this resource from a URI builder and template values.
         *
         * @param _client
         * @param _uriBuilder
         * @param _templateAndMatrixParameterValues
         */
        private DatasourceEnvironmentStageSystemSubsystemTypeElement(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
            this._client = _client;
            // Only the setters of this class call this, each with a fresh map.
            this._uriBuilder = _uriBuilder.clone();
            this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
        }

        /**
         * <p>Resource at <code>/{datasource}/{environment}/{stage}/{system}/{subsystem}/{type}/{element}</code> below the given URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         * @param datasource
         * @param environment
         * @param stage
         * @param system
         * @param subsystem
         * @param type
         * @param element
         */
        public DatasourceEnvironmentStageSystemSubsystemTypeElement(Client _client, URI _absoluteURI, String datasource, String environment, String stage, String system, String subsystem, String type, String element) {
            this._client = _client;
            this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
            // Seven segments in this fixed order. Each value is encoded into its own segment, so a
            // "/" inside a value becomes %2F instead of adding a level.
            this._uriBuilder = this._uriBuilder.path("/{datasource}/{environment}/{stage}/{system}/{subsystem}/{type}/{element}");
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            this._templateAndMatrixParameterValues.put("datasource", datasource);
            this._templateAndMatrixParameterValues.put("environment", environment);
            this._templateAndMatrixParameterValues.put("stage", stage);
            this._templateAndMatrixParameterValues.put("system", system);
            this._templateAndMatrixParameterValues.put("subsystem", subsystem);
            this._templateAndMatrixParameterValues.put("type", type);
            // A null in any of the seven values makes every later request fail in buildFromMap.
            this._templateAndMatrixParameterValues.put("element", element);
        }

        /**
         * <p>Resource whose template values are matched from the given absolute URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         */
        public DatasourceEnvironmentStageSystemSubsystemTypeElement(Client _client, URI _absoluteURI) {
            this._client = _client;
            // The template starts at BASE_URI, and all seven values come from matching the given
            // URI against it.
            StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
            if (sb.charAt((sb.length()- 1))!= '/') {
                sb.append("/{datasource}/{environment}/{stage}/{system}/{subsystem}/{type}/{element}");
            } else {
                sb.append("{datasource}/{environment}/{stage}/{system}/{subsystem}/{type}/{element}");
            }
            this._uriBuilder = UriBuilder.fromPath(sb.toString());
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate template = new UriTemplate(sb.toString());
            HashMap<String, String> templateParameters = new HashMap<String, String>();
            // An unmatched URI leaves the keys absent, so the getters return null and requests
            // fail when the URI is built.
            template.match(_absoluteURI.toString(), templateParameters);
            this._templateAndMatrixParameterValues.putAll(templateParameters);
        }

        /**
         * @return the datasource template value
         */
        public String getDatasource() {
            return (String) this._templateAndMatrixParameterValues.get("datasource");
        }

        /**
         * <p>Returns a copy of this resource with another datasource value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemTypeElement resource
         */
        public DatasourceEnvironmentStageSystemSubsystemTypeElement setDatasource(String datasource) {
            // Each setter copies the map and clones the builder, so the instance it is called on
            // keeps its values. Setters can be chained, for example setStage("2").setSystem("S"),
            // each step yielding a new instance.
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("datasource", datasource);
            return new DatasourceEnvironmentStageSystemSubsystemTypeElement(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the environment template value
         */
        public String getEnvironment() {
            return (String) this._templateAndMatrixParameterValues.get("environment");
        }

        /**
         * <p>Returns a copy of this resource with another environment value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemTypeElement resource
         */
        public DatasourceEnvironmentStageSystemSubsystemTypeElement setEnvironment(String environment) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("environment", environment);
            return new DatasourceEnvironmentStageSystemSubsystemTypeElement(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the stage template value
         */
        public String getStage() {
            return (String) this._templateAndMatrixParameterValues.get("stage");
        }

        /**
         * <p>Returns a copy of this resource with another stage value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemTypeElement resource
         */
        public DatasourceEnvironmentStageSystemSubsystemTypeElement setStage(String stage) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("stage", stage);
            return new DatasourceEnvironmentStageSystemSubsystemTypeElement(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the system template value
         */
        public String getSystem() {
            return (String) this._templateAndMatrixParameterValues.get("system");
        }

        /**
         * <p>Returns a copy of this resource with another system value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemTypeElement resource
         */
        public DatasourceEnvironmentStageSystemSubsystemTypeElement setSystem(String system) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("system", system);
            return new DatasourceEnvironmentStageSystemSubsystemTypeElement(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the subsystem template value
         */
        public String getSubsystem() {
            return (String) this._templateAndMatrixParameterValues.get("subsystem");
        }

        /**
         * <p>Returns a copy of this resource with another subsystem value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemTypeElement resource
         */
        public DatasourceEnvironmentStageSystemSubsystemTypeElement setSubsystem(String subsystem) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("subsystem", subsystem);
            return new DatasourceEnvironmentStageSystemSubsystemTypeElement(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the type template value
         */
        public String getType() {
            return (String) this._templateAndMatrixParameterValues.get("type");
        }

        /**
         * <p>Returns a copy of this resource with another type value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemTypeElement resource
         */
        public DatasourceEnvironmentStageSystemSubsystemTypeElement setType(String type) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("type", type);
            return new DatasourceEnvironmentStageSystemSubsystemTypeElement(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the element template value
         */
        public String getElement() {
            return (String) this._templateAndMatrixParameterValues.get("element");
        }

        /**
         * <p>Returns a copy of this resource with another element value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemTypeElement resource
         */
        public DatasourceEnvironmentStageSystemSubsystemTypeElement setElement(String element) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("element", element);
            return new DatasourceEnvironmentStageSystemSubsystemTypeElement(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(GenericType<T> _responseType)
            throws WebApplicationException
        {
            // GET on the element path with no query parameters.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(Class<T> _responseType)
            throws WebApplicationException
        {
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                return _responseType.cast(clientResponse);
            }
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * <p>The arguments set the query parameters data, path, search and return in that order; a null argument leaves its parameter out.</p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(String data, String path, String search, String returnValue, GenericType<T> _responseType)
            throws WebApplicationException
        {
            // Works on a clone, so data, path, search and return apply to this call only. "path"
            // here is a query parameter and does not touch the URI path.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            if (data!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("data", data);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("data", ((Object[]) null));
            }
            if (path!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", path);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", ((Object[]) null));
            }
            if (search!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", search);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", ((Object[]) null));
            }
            if (returnValue!= null) {
                // return is a Java keyword, so the argument is named returnValue while the query
                // parameter stays "return".
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", returnValue);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", ((Object[]) null));
            }
            WebTarget resourceTarget;
            resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * <p>The arguments set the query parameters data, path, search and return in that order; a null argument leaves its parameter out.</p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(String data, String path, String search, String returnValue, Class<T> _responseType)
            throws WebApplicationException
        {
            // Same parameters as the generic variant, with the Response pass-through.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            if (data!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("data", data);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("data", ((Object[]) null));
            }
            if (path!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", path);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", ((Object[]) null));
            }
            if (search!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", search);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", ((Object[]) null));
            }
            if (returnValue!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", returnValue);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", ((Object[]) null));
            }
            WebTarget resourceTarget;
            resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                return _responseType.cast(clientResponse);
            }
        }

    }

    /**
     * The type level at /{datasource}/{environment}/{stage}/{system}/{subsystem}/{type}. It allows
     * only GET without parameters.
     */
    public static class DatasourceEnvironmentStageSystemSubsystemType {

        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        /**
         * Private constructor that creates a copy of this resource from a URI builder and template values.
         *
         * @param _client
         * @param _uriBuilder
         * @param _templateAndMatrixParameterValues
         */
        private DatasourceEnvironmentStageSystemSubsystemType(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
            this._client = _client;
            // Only the setters of this class call this, each with a fresh map.
            this._uriBuilder = _uriBuilder.clone();
            this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
        }

        /**
         * <p>Resource at <code>/{datasource}/{environment}/{stage}/{system}/{subsystem}/{type}</code> below the given URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         * @param datasource
         * @param environment
         * @param stage
         * @param system
         * @param subsystem
         * @param type
         */
        public DatasourceEnvironmentStageSystemSubsystemType(Client _client, URI _absoluteURI, String datasource, String environment, String stage, String system, String subsystem, String type) {
            this._client = _client;
            this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
            // Six segments in fixed order, each taken from its own entry in the value map.
            this._uriBuilder = this._uriBuilder.path("/{datasource}/{environment}/{stage}/{system}/{subsystem}/{type}");
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            this._templateAndMatrixParameterValues.put("datasource", datasource);
            this._templateAndMatrixParameterValues.put("environment", environment);
            this._templateAndMatrixParameterValues.put("stage", stage);
            this._templateAndMatrixParameterValues.put("system", system);
            this._templateAndMatrixParameterValues.put("subsystem", subsystem);
            // A null in any of the six values makes every later request fail in buildFromMap.
            this._templateAndMatrixParameterValues.put("type", type);
        }

        /**
         * <p>Resource whose template values are matched from the given absolute URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         */
        public DatasourceEnvironmentStageSystemSubsystemType(Client _client, URI _absoluteURI) {
            this._client = _client;
            // The template starts at BASE_URI, and the six values come from matching the given URI
            // against it.
            StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
            if (sb.charAt((sb.length()- 1))!= '/') {
                sb.append("/{datasource}/{environment}/{stage}/{system}/{subsystem}/{type}");
            } else {
                sb.append("{datasource}/{environment}/{stage}/{system}/{subsystem}/{type}");
            }
            this._uriBuilder = UriBuilder.fromPath(sb.toString());
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate template = new UriTemplate(sb.toString());
            HashMap<String, String> templateParameters = new HashMap<String, String>();
            template.match(_absoluteURI.toString(), templateParameters);
            this._templateAndMatrixParameterValues.putAll(templateParameters);
        }

        /**
         * @return the datasource template value
         */
        public String getDatasource() {
            return (String) this._templateAndMatrixParameterValues.get("datasource");
        }

        /**
         * <p>Returns a copy of this resource with another datasource value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemType resource
         */
        public DatasourceEnvironmentStageSystemSubsystemType setDatasource(String datasource) {
            // Copy-on-write: each setter leaves the original instance unchanged.
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("datasource", datasource);
            return new DatasourceEnvironmentStageSystemSubsystemType(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the environment template value
         */
        public String getEnvironment() {
            return (String) this._templateAndMatrixParameterValues.get("environment");
        }

        /**
         * <p>Returns a copy of this resource with another environment value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemType resource
         */
        public DatasourceEnvironmentStageSystemSubsystemType setEnvironment(String environment) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("environment", environment);
            return new DatasourceEnvironmentStageSystemSubsystemType(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the stage template value
         */
        public String getStage() {
            return (String) this._templateAndMatrixParameterValues.get("stage");
        }

        /**
         * <p>Returns a copy of this resource with another stage value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemType resource
         */
        public DatasourceEnvironmentStageSystemSubsystemType setStage(String stage) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("stage", stage);
            return new DatasourceEnvironmentStageSystemSubsystemType(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the system template value
         */
        public String getSystem() {
            return (String) this._templateAndMatrixParameterValues.get("system");
        }

        /**
         * <p>Returns a copy of this resource with another system value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemType resource
         */
        public DatasourceEnvironmentStageSystemSubsystemType setSystem(String system) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("system", system);
            return new DatasourceEnvironmentStageSystemSubsystemType(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the subsystem template value
         */
        public String getSubsystem() {
            return (String) this._templateAndMatrixParameterValues.get("subsystem");
        }

        /**
         * <p>Returns a copy of this resource with another subsystem value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemType resource
         */
        public DatasourceEnvironmentStageSystemSubsystemType setSubsystem(String subsystem) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("subsystem", subsystem);
            return new DatasourceEnvironmentStageSystemSubsystemType(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the type template value
         */
        public String getType() {
            return (String) this._templateAndMatrixParameterValues.get("type");
        }

        /**
         * <p>Returns a copy of this resource with another type value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystemType resource
         */
        public DatasourceEnvironmentStageSystemSubsystemType setType(String type) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("type", type);
            return new DatasourceEnvironmentStageSystemSubsystemType(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(GenericType<T> _responseType)
            throws WebApplicationException
        {
            // GET on the type path with no query parameters.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(Class<T> _responseType)
            throws WebApplicationException
        {
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                return _responseType.cast(clientResponse);
            }
        }

    }

    /**
     * The subsystem level at /{datasource}/{environment}/{stage}/{system}/{subsystem}. It allows
     * GET, optionally with path, search and return.
     */
    public static class DatasourceEnvironmentStageSystemSubsystem {

        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        /**
         * Private constructor that creates a copy of this resource from a URI builder and template values.
         *
         * @param _client
         * @param _uriBuilder
         * @param _templateAndMatrixParameterValues
         */
        private DatasourceEnvironmentStageSystemSubsystem(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
            this._client = _client;
            // Only the setters of this class call this, each with a fresh map.
            this._uriBuilder = _uriBuilder.clone();
            this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
        }

        /**
         * <p>Resource at <code>/{datasource}/{environment}/{stage}/{system}/{subsystem}</code> below the given URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         * @param datasource
         * @param environment
         * @param stage
         * @param system
         * @param subsystem
         */
        public DatasourceEnvironmentStageSystemSubsystem(Client _client, URI _absoluteURI, String datasource, String environment, String stage, String system, String subsystem) {
            this._client = _client;
            this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
            // Five segments in fixed order, each taken from its own entry in the value map.
            this._uriBuilder = this._uriBuilder.path("/{datasource}/{environment}/{stage}/{system}/{subsystem}");
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            this._templateAndMatrixParameterValues.put("datasource", datasource);
            this._templateAndMatrixParameterValues.put("environment", environment);
            this._templateAndMatrixParameterValues.put("stage", stage);
            this._templateAndMatrixParameterValues.put("system", system);
            this._templateAndMatrixParameterValues.put("subsystem", subsystem);
        }

        /**
         * <p>Resource whose template values are matched from the given absolute URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         */
        public DatasourceEnvironmentStageSystemSubsystem(Client _client, URI _absoluteURI) {
            this._client = _client;
            // The template starts at BASE_URI, and the five values come from matching the given
            // URI against it.
            StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
            if (sb.charAt((sb.length()- 1))!= '/') {
                sb.append("/{datasource}/{environment}/{stage}/{system}/{subsystem}");
            } else {
                sb.append("{datasource}/{environment}/{stage}/{system}/{subsystem}");
            }
            this._uriBuilder = UriBuilder.fromPath(sb.toString());
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate template = new UriTemplate(sb.toString());
            HashMap<String, String> templateParameters = new HashMap<String, String>();
            template.match(_absoluteURI.toString(), templateParameters);
            this._templateAndMatrixParameterValues.putAll(templateParameters);
        }

        /**
         * @return the datasource template value
         */
        public String getDatasource() {
            return (String) this._templateAndMatrixParameterValues.get("datasource");
        }

        /**
         * <p>Returns a copy of this resource with another datasource value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystem resource
         */
        public DatasourceEnvironmentStageSystemSubsystem setDatasource(String datasource) {
            // Copy-on-write: each setter leaves the original instance unchanged.
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("datasource", datasource);
            return new DatasourceEnvironmentStageSystemSubsystem(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the environment template value
         */
        public String getEnvironment() {
            return (String) this._templateAndMatrixParameterValues.get("environment");
        }

        /**
         * <p>Returns a copy of this resource with another environment value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystem resource
         */
        public DatasourceEnvironmentStageSystemSubsystem setEnvironment(String environment) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("environment", environment);
            return new DatasourceEnvironmentStageSystemSubsystem(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the stage template value
         */
        public String getStage() {
            return (String) this._templateAndMatrixParameterValues.get("stage");
        }

        /**
         * <p>Returns a copy of this resource with another stage value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystem resource
         */
        public DatasourceEnvironmentStageSystemSubsystem setStage(String stage) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("stage", stage);
            return new DatasourceEnvironmentStageSystemSubsystem(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the system template value
         */
        public String getSystem() {
            return (String) this._templateAndMatrixParameterValues.get("system");
        }

        /**
         * <p>Returns a copy of this resource with another system value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystem resource
         */
        public DatasourceEnvironmentStageSystemSubsystem setSystem(String system) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("system", system);
            return new DatasourceEnvironmentStageSystemSubsystem(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the subsystem template value
         */
        public String getSubsystem() {
            return (String) this._templateAndMatrixParameterValues.get("subsystem");
        }

        /**
         * <p>Returns a copy of this resource with another subsystem value.</p>
         *
         * @return the DatasourceEnvironmentStageSystemSubsystem resource
         */
        public DatasourceEnvironmentStageSystemSubsystem setSubsystem(String subsystem) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("subsystem", subsystem);
            return new DatasourceEnvironmentStageSystemSubsystem(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(GenericType<T> _responseType)
            throws WebApplicationException
        {
            // GET on the subsystem path with no query parameters.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(Class<T> _responseType)
            throws WebApplicationException
        {
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                return _responseType.cast(clientResponse);
            }
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * <p>The arguments set the query parameters path, search and return in that order; a null argument leaves its parameter out.</p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(String path, String search, String returnValue, GenericType<T> _responseType)
            throws WebApplicationException
        {
            // Works on a clone; null arguments remove their parameter. returnValue goes out as
            // "return".
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            if (path!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", path);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", ((Object[]) null));
            }
            if (search!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", search);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", ((Object[]) null));
            }
            if (returnValue!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", returnValue);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", ((Object[]) null));
            }
            WebTarget resourceTarget;
            resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * <p>The arguments set the query parameters path, search and return in that order; a null argument leaves its parameter out.</p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(String path, String search, String returnValue, Class<T> _responseType)
            throws WebApplicationException
        {
            // Same parameters as the generic variant, with the Response pass-through.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            if (path!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", path);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", ((Object[]) null));
            }
            if (search!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", search);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", ((Object[]) null));
            }
            if (returnValue!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", returnValue);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", ((Object[]) null));
            }
            WebTarget resourceTarget;
            resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                return _responseType.cast(clientResponse);
            }
        }

    }

    /**
     * The system level at /{datasource}/{environment}/{stage}/{system}. It allows GET, optionally
     * with path, search and return.
     */
    public static class DatasourceEnvironmentStageSystem {

        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        /**
         * Private constructor that creates a copy of this resource from a URI builder and template values.
         *
         * @param _client
         * @param _uriBuilder
         * @param _templateAndMatrixParameterValues
         */
        private DatasourceEnvironmentStageSystem(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
            this._client = _client;
            // Only the setters of this class call this, each with a fresh map.
            this._uriBuilder = _uriBuilder.clone();
            this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
        }

        /**
         * <p>Resource at <code>/{datasource}/{environment}/{stage}/{system}</code> below the given URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         * @param datasource
         * @param environment
         * @param stage
         * @param system
         */
        public DatasourceEnvironmentStageSystem(Client _client, URI _absoluteURI, String datasource, String environment, String stage, String system) {
            this._client = _client;
            this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
            // Four segments in fixed order, each taken from its own entry in the value map.
            this._uriBuilder = this._uriBuilder.path("/{datasource}/{environment}/{stage}/{system}");
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            this._templateAndMatrixParameterValues.put("datasource", datasource);
            this._templateAndMatrixParameterValues.put("environment", environment);
            this._templateAndMatrixParameterValues.put("stage", stage);
            this._templateAndMatrixParameterValues.put("system", system);
        }

        /**
         * <p>Resource whose template values are matched from the given absolute URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         */
        public DatasourceEnvironmentStageSystem(Client _client, URI _absoluteURI) {
            this._client = _client;
            // The template starts at BASE_URI, and the four values come from matching the given
            // URI against it.
            StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
            if (sb.charAt((sb.length()- 1))!= '/') {
                sb.append("/{datasource}/{environment}/{stage}/{system}");
            } else {
                sb.append("{datasource}/{environment}/{stage}/{system}");
            }
            this._uriBuilder = UriBuilder.fromPath(sb.toString());
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate template = new UriTemplate(sb.toString());
            HashMap<String, String> templateParameters = new HashMap<String, String>();
            template.match(_absoluteURI.toString(), templateParameters);
            this._templateAndMatrixParameterValues.putAll(templateParameters);
        }

        /**
         * @return the datasource template value
         */
        public String getDatasource() {
            return (String) this._templateAndMatrixParameterValues.get("datasource");
        }

        /**
         * <p>Returns a copy of this resource with another datasource value.</p>
         *
         * @return the DatasourceEnvironmentStageSystem resource
         */
        public DatasourceEnvironmentStageSystem setDatasource(String datasource) {
            // Copy-on-write: each setter leaves the original instance unchanged.
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("datasource", datasource);
            return new DatasourceEnvironmentStageSystem(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the environment template value
         */
        public String getEnvironment() {
            return (String) this._templateAndMatrixParameterValues.get("environment");
        }

        /**
         * <p>Returns a copy of this resource with another environment value.</p>
         *
         * @return the DatasourceEnvironmentStageSystem resource
         */
        public DatasourceEnvironmentStageSystem setEnvironment(String environment) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("environment", environment);
            return new DatasourceEnvironmentStageSystem(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the stage template value
         */
        public String getStage() {
            return (String) this._templateAndMatrixParameterValues.get("stage");
        }

        /**
         * <p>Returns a copy of this resource with another stage value.</p>
         *
         * @return the DatasourceEnvironmentStageSystem resource
         */
        public DatasourceEnvironmentStageSystem setStage(String stage) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("stage", stage);
            return new DatasourceEnvironmentStageSystem(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the system template value
         */
        public String getSystem() {
            return (String) this._templateAndMatrixParameterValues.get("system");
        }

        /**
         * <p>Returns a copy of this resource with another system value.</p>
         *
         * @return the DatasourceEnvironmentStageSystem resource
         */
        public DatasourceEnvironmentStageSystem setSystem(String system) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("system", system);
            return new DatasourceEnvironmentStageSystem(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(GenericType<T> _responseType)
            throws WebApplicationException
        {
            // GET on the system path with no query parameters.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(Class<T> _responseType)
            throws WebApplicationException
        {
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                return _responseType.cast(clientResponse);
            }
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * <p>The arguments set the query parameters path, search and return in that order; a null argument leaves its parameter out.</p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(String path, String search, String returnValue, GenericType<T> _responseType)
            throws WebApplicationException
        {
            // Works on a clone; null arguments remove their parameter. returnValue goes out as
            // "return".
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            if (path!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", path);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", ((Object[]) null));
            }
            if (search!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", search);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", ((Object[]) null));
            }
            if (returnValue!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", returnValue);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", ((Object[]) null));
            }
            WebTarget resourceTarget;
            resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * <p>The arguments set the query parameters path, search and return in that order; a null argument leaves its parameter out.</p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(String path, String search, String returnValue, Class<T> _responseType)
            throws WebApplicationException
        {
            // Same parameters as the generic variant, with the Response pass-through.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            if (path!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", path);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("path", ((Object[]) null));
            }
            if (search!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", search);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("search", ((Object[]) null));
            }
            if (returnValue!= null) {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", returnValue);
            } else {
                resourceUriBuilder = resourceUriBuilder.replaceQueryParam("return", ((Object[]) null));
            }
            WebTarget resourceTarget;
            resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                return _responseType.cast(clientResponse);
            }
        }

    }

    /**
     * The stage level at /{datasource}/{environment}/{stage}. It allows only GET without
     * parameters.
     */
    public static class DatasourceEnvironmentStage {

        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        /**
         * Private constructor that creates a copy of this resource from a URI builder and template values.
         *
         * @param _client
         * @param _uriBuilder
         * @param _templateAndMatrixParameterValues
         */
        private DatasourceEnvironmentStage(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
            this._client = _client;
            // Only the setters of this class call this, each with a fresh map.
            this._uriBuilder = _uriBuilder.clone();
            this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
        }

        /**
         * <p>Resource at <code>/{datasource}/{environment}/{stage}</code> below the given URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         * @param datasource
         * @param environment
         * @param stage
         */
        public DatasourceEnvironmentStage(Client _client, URI _absoluteURI, String datasource, String environment, String stage) {
            this._client = _client;
            this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
            // Three segments in fixed order, each taken from its own entry in the value map.
            this._uriBuilder = this._uriBuilder.path("/{datasource}/{environment}/{stage}");
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            this._templateAndMatrixParameterValues.put("datasource", datasource);
            this._templateAndMatrixParameterValues.put("environment", environment);
            this._templateAndMatrixParameterValues.put("stage", stage);
        }

        /**
         * <p>Resource whose template values are matched from the given absolute URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         */
        public DatasourceEnvironmentStage(Client _client, URI _absoluteURI) {
            this._client = _client;
            // The template starts at BASE_URI, and the three values come from matching the given
            // URI against it.
            StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
            if (sb.charAt((sb.length()- 1))!= '/') {
                sb.append("/{datasource}/{environment}/{stage}");
            } else {
                sb.append("{datasource}/{environment}/{stage}");
            }
            this._uriBuilder = UriBuilder.fromPath(sb.toString());
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate template = new UriTemplate(sb.toString());
            HashMap<String, String> templateParameters = new HashMap<String, String>();
            template.match(_absoluteURI.toString(), templateParameters);
            this._templateAndMatrixParameterValues.putAll(templateParameters);
        }

        /**
         * @return the datasource template value
         */
        public String getDatasource() {
            return (String) this._templateAndMatrixParameterValues.get("datasource");
        }

        /**
         * <p>Returns a copy of this resource with another datasource value.</p>
         *
         * @return the DatasourceEnvironmentStage resource
         */
        public DatasourceEnvironmentStage setDatasource(String datasource) {
            // Copy-on-write: each setter leaves the original instance unchanged.
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("datasource", datasource);
            return new DatasourceEnvironmentStage(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the environment template value
         */
        public String getEnvironment() {
            return (String) this._templateAndMatrixParameterValues.get("environment");
        }

        /**
         * <p>Returns a copy of this resource with another environment value.</p>
         *
         * @return the DatasourceEnvironmentStage resource
         */
        public DatasourceEnvironmentStage setEnvironment(String environment) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("environment", environment);
            return new DatasourceEnvironmentStage(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the stage template value
         */
        public String getStage() {
            return (String) this._templateAndMatrixParameterValues.get("stage");
        }

        /**
         * <p>Returns a copy of this resource with another stage value.</p>
         *
         * @return the DatasourceEnvironmentStage resource
         */
        public DatasourceEnvironmentStage setStage(String stage) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("stage", stage);
            return new DatasourceEnvironmentStage(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(GenericType<T> _responseType)
            throws WebApplicationException
        {
            // GET on the stage path, for example "rest/DS/E/1" for datasource DS, environment E
            // and stage 1.
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(Class<T> _responseType)
            throws WebApplicationException
        {
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                return _responseType.cast(clientResponse);
            }
        }

    }

    /**
     * The environment level at /{datasource}/{environment}. It allows only GET without parameters.
     */
    public static class DatasourceEnvironment {

        private Client _client;
        private UriBuilder _uriBuilder;
        private Map<String, Object> _templateAndMatrixParameterValues;

        /**
         * Private constructor that creates a copy of this resource from a URI builder and template values.
         *
         * @param _client
         * @param _uriBuilder
         * @param _templateAndMatrixParameterValues
         */
        private DatasourceEnvironment(Client _client, UriBuilder _uriBuilder, Map<String, Object> _templateAndMatrixParameterValues) {
            this._client = _client;
            // Only the setters of this class call this, each with a fresh map.
            this._uriBuilder = _uriBuilder.clone();
            this._templateAndMatrixParameterValues = _templateAndMatrixParameterValues;
        }

        /**
         * <p>Resource at <code>/{datasource}/{environment}</code> below the given URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         * @param datasource
         * @param environment
         */
        public DatasourceEnvironment(Client _client, URI _absoluteURI, String datasource, String environment) {
            this._client = _client;
            this._uriBuilder = UriBuilder.fromUri(_absoluteURI);
            // Two segments in fixed order, each taken from its own entry in the value map.
            this._uriBuilder = this._uriBuilder.path("/{datasource}/{environment}");
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            this._templateAndMatrixParameterValues.put("datasource", datasource);
            this._templateAndMatrixParameterValues.put("environment", environment);
        }

        /**
         * <p>Resource whose template values are matched from the given absolute URI.</p>
         *
         * @param _client
         * @param _absoluteURI An absolute URI for this relative service
         */
        public DatasourceEnvironment(Client _client, URI _absoluteURI) {
            this._client = _client;
            // The template starts at BASE_URI, and both values come from matching the given URI
            // against it.
            StringBuilder sb = new StringBuilder(EndevorServiceRest.BASE_URI.toString());
            if (sb.charAt((sb.length()- 1))!= '/') {
                sb.append("/{datasource}/{environment}");
            } else {
                sb.append("{datasource}/{environment}");
            }
            this._uriBuilder = UriBuilder.fromPath(sb.toString());
            this._templateAndMatrixParameterValues = new HashMap<String, Object>();
            UriTemplate template = new UriTemplate(sb.toString());
            HashMap<String, String> templateParameters = new HashMap<String, String>();
            template.match(_absoluteURI.toString(), templateParameters);
            this._templateAndMatrixParameterValues.putAll(templateParameters);
        }

        /**
         * @return the datasource template value
         */
        public String getDatasource() {
            return (String) this._templateAndMatrixParameterValues.get("datasource");
        }

        /**
         * <p>Returns a copy of this resource with another datasource value.</p>
         *
         * @return the DatasourceEnvironment resource
         */
        public DatasourceEnvironment setDatasource(String datasource) {
            // Copy-on-write: each setter leaves the original instance unchanged.
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("datasource", datasource);
            return new DatasourceEnvironment(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * @return the environment template value
         */
        public String getEnvironment() {
            return (String) this._templateAndMatrixParameterValues.get("environment");
        }

        /**
         * <p>Returns a copy of this resource with another environment value.</p>
         *
         * @return the DatasourceEnvironment resource
         */
        public DatasourceEnvironment setEnvironment(String environment) {
            Map<String, Object> newTemplateAndMatrixParameterValues = new HashMap<String, Object>(this._templateAndMatrixParameterValues);
            UriBuilder newUriBuilder = this._uriBuilder.clone();
            newTemplateAndMatrixParameterValues.put("environment", environment);
            return new DatasourceEnvironment(this._client, newUriBuilder, newTemplateAndMatrixParameterValues);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS generified response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(GenericType<T> _responseType)
            throws WebApplicationException
        {
            // GET on the environment path, for example "rest/DS/E".
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (clientResponse.getStatus()>= 400) {
                throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
            }
            return clientResponse.readEntity(_responseType);
        }

        /**
         * <p>Returns a JSON response of type <b><span>T</span></b></p>
         * @param _responseType JAX-RS response type
         * @return a JSON response of type <b><span>T</span></b>
         * @throws javax.ws.rs.WebApplicationException
         */
        public <T> T getAsJson(Class<T> _responseType)
            throws WebApplicationException
        {
            UriBuilder resourceUriBuilder = _uriBuilder.clone();
            WebTarget resourceTarget;
                resourceTarget = _client.target(resourceUriBuilder.buildFromMap(_templateAndMatrixParameterValues));
            Invocation.Builder requestBuilder = resourceTarget.request(MediaType.APPLICATION_JSON);
            Response clientResponse;
                clientResponse = requestBuilder.build("GET").invoke();
            if (!Response.class.isAssignableFrom(_responseType)) {
                if (clientResponse.getStatus()>= 400) {
                    throw new EndevorServiceRest.WebApplicationExceptionMessage(clientResponse);
                }
            }
            if (!Response.class.isAssignableFrom(_responseType)) {
                return clientResponse.readEntity(_responseType);
            } else {
                return _responseType.cast(clientResponse);
            }
        }

    }

}
