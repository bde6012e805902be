/*
 * Holds one HTTP result as a mutable object: each constructor sets the status along with a raw
 * body or a typed model, and the chaining setters fill in error code, message, headers and stream
 * afterwards. getContent and the two ByBase checks inspect the model to answer questions about the
 * payload. Unset fields stay null and errorCode stays 0. Each method first hands the call to the
 * static FlashChange when it is set and returns what that gives back.
 */
package com.syvero.libs.engine.model;

import com.google.gson.JsonElement;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.TJContent;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import unnamed.ResponseStatus;

public class HttpResponse<TResp> implements IHttpResponse<TResp>
{

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -3259443213534392230L;
	private ResponseStatus status;
	private int errorCode;
	/**
	 * Shared by the body and the error message: setErrorMessage overwrites it, and getErrorMessage
	 * and getResponseBody both return it.
	 */
	private String responseBody;
	private TResp responseModel;
	private InputStream responseStream;
	private Map<String, List<String>> responseHeaders;


	public HttpResponse(ResponseStatus status)
	{
		this.status = status;
	}

	/**
	 * For a body kept as text; responseModel stays null, so getContent returns null and
	 * isListEmptyByBase reports empty.
	 */
	public HttpResponse(ResponseStatus status, String responseBody)
	{
		this.status = status;
		this.responseBody = responseBody;
	}

	/**
	 * For an already built model; responseBody stays null until setErrorMessage writes it.
	 */
	public HttpResponse(ResponseStatus status, TResp responseModel)
	{
		this.status = status;
		this.responseModel = responseModel;
	}

	public HttpResponse<TResp> setStatus(ResponseStatus status)
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (HttpResponse)localFlashChange._access$dispatch("setStatus.(Lbcz;)Lcom/syvero/libs/engine/model/HttpResponse;", this, status);
		}
		this.status = status;
		return this;
	}

	public int getErrorCode()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return ((Number)localFlashChange._access$dispatch("getErrorCode.()I", this)).intValue();
		}
		return errorCode;
	}

	public HttpResponse<TResp> setErrorCode(int errorCode)
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (HttpResponse)localFlashChange._access$dispatch("setErrorCode.(I)Lcom/syvero/libs/engine/model/HttpResponse;", this, new Integer(errorCode));
		}

		this.errorCode = errorCode;
		return this;
	}

	/**
	 * The parameter goes into responseBody, so a message set after a body was stored replaces the
	 * body text.
	 */
	public HttpResponse<TResp> setErrorMessage(String responseBody)
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (HttpResponse)localFlashChange._access$dispatch("setErrorMessage.(Ljava/lang/String;)Lcom/syvero/libs/engine/model/HttpResponse;", this, responseBody);
		}

		this.responseBody = responseBody;
		return this;
	}

	public String getErrorMessage()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (String)localFlashChange._access$dispatch("getErrorMessage.()Ljava/lang/String;", this);
		}

		return responseBody;
	}

	public ResponseStatus getStatus()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (ResponseStatus)localFlashChange._access$dispatch("getStatus.()Lbcz;", this);
		}

		return status;
	}

	public String getResponseBody()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (String)localFlashChange._access$dispatch("getResponseBody.()Ljava/lang/String;", this);
		}

		return responseBody;
	}

	public TResp getRespModel()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (TResp)localFlashChange._access$dispatch("getRespModel.()Ljava/lang/Object;", this);
		}

		return responseModel;
	}

	@Override
	public Map<String, List<String>> getResponseHeaders()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (Map)localFlashChange._access$dispatch("getResponseHeaders.()Ljava/util/Map;", this);
		}

		return responseHeaders;
	}

	public HttpResponse<TResp> setResponseHeaders(Map<String, List<String>> responseHeaders)
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (HttpResponse)localFlashChange._access$dispatch("setResponseHeaders.(Ljava/util/Map;)Lcom/syvero/libs/engine/model/HttpResponse;", this,
					responseHeaders);
		}

		this.responseHeaders = responseHeaders;
		return this;
	}

	@Override
	public InputStream getResponseStream()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (InputStream)localFlashChange._access$dispatch("getResponseStream.()Ljava/io/InputStream;", this);
		}

		return responseStream;
	}

	public HttpResponse<TResp> setResponseStream(InputStream responseStream)
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return (HttpResponse)localFlashChange._access$dispatch("setResponseStream.(Ljava/io/InputStream;)Lcom/syvero/libs/engine/model/HttpResponse;", this,
					responseStream);
		}

		this.responseStream = responseStream;
		return this;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getContent()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return localFlashChange._access$dispatch("getContent.()Ljava/lang/Object;", this);
		}
		// Only two model kinds yield content: a TJResponse supplies its own, and a JsonElement
		// must be an object holding a content member that is itself an object. Any other model, or
		// none, gives null.
		if (responseModel != null)
		{
			if (responseModel instanceof TJResponse)
			{
				return ((TJResponse)responseModel).getContent();
			}

			if (responseModel instanceof JsonElement)
			{
				// Gson's getAsJsonObject throws IllegalStateException when the element is not an
				// object, and get returns null for a missing content member, so each step is
				// checked first; a body of {"content":[1]} or one with no content gives null.
				JsonElement json = (JsonElement)responseModel;
				if (json.isJsonObject())
				{
					JsonElement content = json.getAsJsonObject().get("content");
					if (content != null && content.isJsonObject())
					{
						return content.getAsJsonObject();
					}
				}
				return null;
			}
		}
		return null;
	}

	@Override
	public boolean isResponseRightByBase()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return ((Boolean)localFlashChange._access$dispatch("isResponseRightByBase.()Z", this)).booleanValue();
		}
		// True only when status is ResponseStatus.success; a null status gives false.
		return status == ResponseStatus.success;
	}

	@Override
	public boolean isListEmptyByBase()
	{
		final FlashChange localFlashChange = $flashChange;
		if (localFlashChange != null)
		{
			return ((Boolean)localFlashChange._access$dispatch("isListEmptyByBase.()Z", this)).booleanValue();
		}
		// With no model, or one that is not TJContent, the list is reported empty; only a
		// TJContent model is asked itself.
		if (responseModel == null)
		{
			return true;
		}
		if (responseModel instanceof TJContent)
		{
			return ((TJContent)responseModel).isListEmptyByBase();
		}
		return true;
	}
}
