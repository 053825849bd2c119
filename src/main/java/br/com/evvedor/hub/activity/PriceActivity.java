package br.com.evvedor.hub.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRideActiveRideDriver;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRidePayRide;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRideSetPriceRide;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.PaymentInfoRide;
import br.com.evvedor.hub.service.persistence.PaymentRide;
import br.com.evvedor.hub.service.persistence.Promotion;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.type.RideSituationType;
import br.com.evvedor.hub.service.persistence.common.type.TypeErrorReturn;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseActiveRideDriver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePayRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseSetPriceRide;
import br.com.evvedor.hub.utils.GenericTextWatcherMaskValor;
import br.com.evvedor.hub.utils.ValorUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This screen is where the driver enters the ride price, optionally applies the promotion
 * discount, waits for the server to validate the price, and then charges the first registered
 * payment method.
 */
public class PriceActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {
	private Driver mDriver;
	private Ride mActiveRide;
	private ImageView deleteIV;
	private Boolean withDiscount = false;
	private String inputEnabled = "1";
	private LinearLayout linear_layout_keyboard;
	private AppCompatEditText taxiMeterValueET;
	private AppCompatEditText finalPriceET;
	/**
	 * This stays zero when there is no promotion, so turning the toggle on by hand uses a zero
	 * percentual.
	 */
	private BigDecimal withDiscountPercentual = ValorUtil.paraBigDecimal("0");
	private PriceActivity mPriceActivity;
	private Map<AppCompatEditText, TextWatcher> mapTextWatcherAtualizarEditTextValorEPercentuais;
	private LinearLayout linearLayoutAnimationViewLogo;
	
	/**
	 * This is the delay in milliseconds between polls for price validation.
	 */
	private static int WAIT_PRICE_VALIDATED = 3000;
	
	/**
	 * Runs the pending price poll; onDestroy drops it, and opening the screen again polls anew.
	 */
	private Handler handler = new Handler();
	
	private LinearLayout continueLL;
	private TextView discountTV;
	
	private LinearLayout discountLL;
	private ToggleButton discountToggleButton;

	private TextView btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero, btnDoubleZero;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mDriver and mActiveRide must be read before initUI, because initUI dereferences both.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price);
		
		// The screen is kept on while the driver enters the price and waits for validation.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// obter referencia ao singleton da aplicacao que contem os objetos persistentes	
		mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

		mPriceActivity = this; 
		
		// obter objeto corrida ativa atraves do singleton da aplicacao 
		mActiveRide = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.price);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
		
        // inicializa User Interface
		initUI();
	}

	/**
	 * Metodo eh rodado no main thread da activity
	 * Metodo inicializa user interface da tela
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initUI() {
		btnOne = (TextView) findViewById(R.id.btnOne);
		btnTwo = (TextView) findViewById(R.id.btnTwo);
		btnThree = (TextView) findViewById(R.id.btnThree);
		btnFour = (TextView) findViewById(R.id.btnFour);
		btnFive = (TextView) findViewById(R.id.btnFive);
		btnSix = (TextView) findViewById(R.id.btnSix);
		btnSeven = (TextView) findViewById(R.id.btnSeven);
		btnEight = (TextView) findViewById(R.id.btnEight);
		btnNine = (TextView) findViewById(R.id.btnNine);
		btnZero = (TextView) findViewById(R.id.btnZero);
		btnDoubleZero = (TextView) findViewById(R.id.btnDoubleZero);
		deleteIV = (ImageView) findViewById(R.id.deleteIV);

		// metodo que adiciona eventos dos botoes
		addButtons();

		// instanciar map para adicionar os textwatchers dos edit texts para controle do updates de valores (valor do corrida e valor final)
		mapTextWatcherAtualizarEditTextValorEPercentuais = new HashMap<AppCompatEditText, TextWatcher>();
		
		taxiMeterValueET = (AppCompatEditText) findViewById(R.id.taxiMeterValueET);
		// mask para Value
		taxiMeterValueET.addTextChangedListener(new GenericTextWatcherMaskValor(taxiMeterValueET));

		// The cursor is placed at the end so that typed digits are appended.
		taxiMeterValueET.setSelection(taxiMeterValueET.getText().length());
		taxiMeterValueET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Posting defers showing the keyboard until the focus change is complete. hasFocus
				// is not checked, so this runs on both gaining and losing focus.
				taxiMeterValueET.post(new Runnable() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(taxiMeterValueET, InputMethodManager.SHOW_IMPLICIT);
					}
				});
			}
		});

		// adiciona textwatcher da edit text para atualizar o value final da corrida
		TextWatcherUpdateValueFinalRide textWatcherEditTextValueRide = new TextWatcherUpdateValueFinalRide(taxiMeterValueET);
		mapTextWatcherAtualizarEditTextValorEPercentuais.put(taxiMeterValueET, textWatcherEditTextValueRide);
		taxiMeterValueET.addTextChangedListener(new TextWatcherUpdateValueFinalRide(taxiMeterValueET));
		taxiMeterValueET.requestFocus();
		
		finalPriceET = (AppCompatEditText) findViewById(R.id.finalPriceET);
		finalPriceET.addTextChangedListener(new GenericTextWatcherMaskValor(finalPriceET));

		discountLL = (LinearLayout) findViewById(R.id.discountLL);
		discountTV = (TextView) findViewById(R.id.discountTV);
		finalPriceET = (AppCompatEditText) findViewById(R.id.finalPriceET);
		continueLL = (LinearLayout) findViewById(R.id.continueLL);
		continueLL.setOnClickListener(continueListener);
		
		// ao tocar no taximetro, habilita os botoes numericos
		taxiMeterValueET.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
				// The keypad buttons append digits only while inputEnabled equals "1". Returning false
				// lets the field still handle the touch for focus and cursor.
				inputEnabled = "1";
		        return false;
		    }
		});
		
		discountToggleButton = (ToggleButton) findViewById(R.id.discountToggleButton);
		discountToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					withDiscount = true;
					discountLL.setBackgroundColor(ContextCompat.getColor(getApplicationContext() ,R.color.MediumSpringGreen));
					// Setting the same text again fires the taxi meter watchers, so the final
					// price is recomputed with the discount now applied.
					taxiMeterValueET.setText(taxiMeterValueET.getText());
				} else {
					withDiscount = false;
					discountLL.setBackgroundColor(Color.TRANSPARENT);
					// Same re-set as above, so the final price goes back to the undiscounted
					// value.
					taxiMeterValueET.setText(taxiMeterValueET.getText());
				}
			}
		});
		
		linearLayoutAnimationViewLogo = (LinearLayout) findViewById(R.id.linearLayoutAnimationViewLogo);
		linear_layout_keyboard = (LinearLayout) findViewById(R.id.linear_layout_keyboard);
		// This empty listener makes the overlay clickable, so while it is visible it takes the
		// taps instead of the keypad and the continue button underneath.
		linearLayoutAnimationViewLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// aplica o desconto da promocao, caso exista
		if (mActiveRide != null) {
			if (mActiveRide.getPromotion() != null) {
				Promotion promotion = mActiveRide.getPromotion();
				if (promotion.getDiscountPercentual() != null) {
					withDiscount = true;
					withDiscountPercentual = promotion.getDiscountPercentual();
					// withDiscountPercentual is assigned before setChecked(true), because the
					// checked-change listener resets the taxi meter text and the final price is
					// recomputed with whatever percentual is stored at that moment.
					discountToggleButton.setChecked(true);
					discountTV.setText(ValorUtil.formatarComPercentual(promotion.getDiscountPercentual()));
				} else {
					discountToggleButton.setChecked(false);
				}
			} else {
				discountToggleButton.setChecked(false);
			}
			
			// o taxímetro e os controles numericos so ficam habilitados quando o veículo em uso
			// for carro e houver preço estimado
			if (mDriver.getVehicleInUser() != null && mDriver.getVehicleInUser().getVehicleType().equalsIgnoreCase("CAR") && mActiveRide.getPriceEstimated() != null) {
				taxiMeterValueET.setEnabled(true);
				linear_layout_keyboard.setVisibility(View.VISIBLE);
			} else {
				taxiMeterValueET.setText(ValorUtil.formatar(mActiveRide.getPriceEstimated()));
				taxiMeterValueET.setEnabled(false);
				linear_layout_keyboard.setVisibility(View.GONE);
			}
			
			// If the price was already validated when the screen opens, the payment is sent right
			// away with the stored ride price, without waiting for driver input.
			if (mActiveRide.getRideSituation().equalsIgnoreCase(RideSituationType.PRICE_VALIDATED.toString())) {
				sendPaymentOnline();
			}
			
			// caso a corrida esteja estado price informed
			if (mActiveRide.getRideSituation().equalsIgnoreCase(RideSituationType.PRICE_INFORMED.toString())) {
				// adiciona valor no taxímetro
				taxiMeterValueET.setText(mActiveRide.getPrice().toString());
				
				// inicia timer para monitorar o preço
				startTimerWaitPriceValidated();
			}
			
		}
	}
	
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
	        case android.R.id.home:
				// The home button is hidden in onCreate, but if it is pressed it still acts as
				// back.
				this.onBackPressed();
	            return true;
		}
		return false;
	}	

	/**
	 * Metodo adiciona eventos dos botoes 
	 */
	private void addButtons() {
		btnOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// adiciona numero
					taxiMeterValueET.setText(taxiMeterValueET.getText() + "1");
				}
			}
		});

		btnTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// adiciona numero
					taxiMeterValueET.setText(taxiMeterValueET.getText() + "2");
				}
			}
		});
		btnThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// adiciona numero
					taxiMeterValueET.setText(taxiMeterValueET.getText() + "3");
				}
			}
		});

		btnFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// adiciona numero
					taxiMeterValueET.setText(taxiMeterValueET.getText() + "4");
				}
			}
		});

		btnFive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// adiciona numero
					taxiMeterValueET.setText(taxiMeterValueET.getText() + "5");
				}
			}
		});

		btnSix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// adiciona numero
					taxiMeterValueET.setText(taxiMeterValueET.getText() + "6");
				}
			}
		});

		btnSeven.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// adiciona numero
					taxiMeterValueET.setText(taxiMeterValueET.getText() + "7");
				}
			}
		});

		btnEight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// adiciona numero
					taxiMeterValueET.setText(taxiMeterValueET.getText() + "8");
				}
			}
		});
		btnNine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// adiciona numero
					taxiMeterValueET.setText(taxiMeterValueET.getText() + "9");
				}
			}
		});
		btnZero.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// adiciona numero
					taxiMeterValueET.setText(taxiMeterValueET.getText() + "0");
				}
			}
		});
		btnDoubleZero.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// adiciona numero
					taxiMeterValueET.setText(taxiMeterValueET.getText() + "00");
				}
			}
		});
		
		deleteIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputEnabled.equalsIgnoreCase("1")) {
					// Delete clears both fields completely instead of removing the last digit.
					taxiMeterValueET.setText("");
					finalPriceET.setText("");
				}
			}
		});
		
	}
	
	private View.OnClickListener continueListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The price saved on the ride comes from the final price field, not the taxi meter.
			// When the ride has no payment info, this click does nothing and gives no feedback.
			BigDecimal value = ValorUtil.paraBigDecimal(finalPriceET.getText().toString());
			if (mActiveRide.getPaymentInfoRide() != null && mActiveRide.getPaymentInfoRide().size() > 0) {
				mActiveRide.setPrice(value);
			
				// caso possua método de pagamento cadastrado
				if (mActiveRide.getPaymentInfoRide() != null) {
					// gera linear layout animation view logo
					linearLayoutAnimationViewLogo.setVisibility(View.VISIBLE);
					
					mActiveRide.setPrice(value);
					
					// chama backend para salvar informacoes e validar preço
					new AsynckTaskRideSetPriceRide(mPriceActivity, true, mPriceActivity).execute(mActiveRide);
				}
			}
		}
	};

	@Override
	public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
		// A null result is ignored.
		if (result != null) {
			if (result.getExceptionResult() == null && result.getResult() != null) {
				if (result.getResult() instanceof ServiceResponsePayRide) {
					ServiceResponsePayRide serviceResponse = (ServiceResponsePayRide) result.getResult();
					Ride ride = serviceResponse.getObject().getObject();

					// The singleton gets the ride returned by the server before the situation is
					// checked.
					MyApplication.getInstanceApplicationSingleton().setmActiveRide(ride);
					
					if (ride.getRideSituation().equalsIgnoreCase(RideSituationType.PAID.toString())) {
						// chama activity corrida finalizada (menu principal)
						Intent myIntent = new Intent(this, MainActivity.class);
						myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						this.startActivity(myIntent);
						this.finish();
					} else {
						// gera mensagem relatando pagamento não aprovado e abre tela de pagamento
						linearLayoutAnimationViewLogo.setVisibility(View.GONE);
						// Any situation other than PAID is treated as a card problem.
						passengerWithoutCreditCard();
					}
				} else if (result.getResult() instanceof ServiceResponseSetPriceRide) {
					// inicia timer para monitorar o preço
					startTimerWaitPriceValidated();
				}
				
				if (result.getResult() instanceof ServiceResponseActiveRideDriver) {
					ServiceResponseActiveRideDriver serviceResponseActiveRideDriver = (ServiceResponseActiveRideDriver) result.getResult();
					Ride rideResult = serviceResponseActiveRideDriver.getObject().getObject();
					
					// verifica se eh uma corrida ativa
					if (rideResult != null && rideResult.getId() != null) {
						// The possible outcomes are: PRICE_INFORMED keeps polling, PRICE_NOT_VALID
						// shows a message, and PRICE_VALIDATED sends the payment. For any other
						// situation the overlay stays visible and polling stops.
						if (rideResult.getRideSituation().equalsIgnoreCase(RideSituationType.PRICE_INFORMED.toString())) {// caso a situacao da corrida seja price informed
							// inicia timer para monitorar o preço
							startTimerWaitPriceValidated();
						} else if (rideResult.getRideSituation().equalsIgnoreCase(RideSituationType.PRICE_NOT_VALID.toString())) {// caso a situacao da corrida seja price not valid
							// retira animation view logo
							linearLayoutAnimationViewLogo.setVisibility(View.GONE);
							
							// informa motorista
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PriceActivity.this);
							dialogBuilder.setTitle(getString(R.string.price_value_not_value_title));
							dialogBuilder.setMessage(getString(R.string.price_value_not_value_message));
							dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							dialogBuilder.show();
						}
						else if (rideResult.getRideSituation().equalsIgnoreCase(RideSituationType.PRICE_VALIDATED.toString())) {// caso a situacao da corrida seja price validated
							// retira animation view logo
							linearLayoutAnimationViewLogo.setVisibility(View.GONE);
							
							// envia o pagamento online
							sendPaymentOnline();
						}
					} 
				}
			} else {
				// retira animation view logo
				linearLayoutAnimationViewLogo.setVisibility(View.GONE);
				
				// Every failed result is expected to carry a ServiceException, because it is cast
				// without a type check.
				ServiceResponseGenerico retornoMensagem = ((ServiceException) result.getExceptionResult()).getRetornoMensagem();

				if (retornoMensagem != null && retornoMensagem.getMessage() != null) {
					if (retornoMensagem.getTypeErrorReturn().equalsIgnoreCase(TypeErrorReturn.BUSINESS.toString())) {
						// codigo 1006: transacao do cartao de credito nao autorizada
						if (retornoMensagem.getCode() != null && retornoMensagem.getCode().equalsIgnoreCase("1006")) {
							passengerTransactionNotAutorized();
						} else {
							checkErrorService(result);
						}
					} else {
						checkErrorService(result);
					}
				} else {
					checkErrorService(result);
				}
			}
		}
	}

	/*
	 * Método que informa o usuário de problema com o cartão de crédito e abre a tela de pagamento
	 */
	private void passengerWithoutCreditCard() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PriceActivity.this);
		dialogBuilder.setTitle(getString(R.string.credit_card_problem));
		dialogBuilder.setMessage(getString(R.string.credit_card_problem_quote));
		dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// chamar cadastrar novo cartao de credito
				MyApplication.getInstanceApplicationSingleton().setmActiveRide(mActiveRide);
				Intent myIntent = new Intent(PriceActivity.this, PaymentMethodActivity.class);
				PriceActivity.this.startActivity(myIntent);
			}
		});
		dialogBuilder.show();
	}
	
	/*
	 * Método que informa o usuário da transação não autorizada
	 */
	private void passengerTransactionNotAutorized() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PriceActivity.this);
		dialogBuilder.setTitle(getString(R.string.credit_card_title));
		dialogBuilder.setMessage(getString(R.string.credit_card_without_balance));
		dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// chamar cadastrar novo cartao de credito
				MyApplication.getInstanceApplicationSingleton().setmActiveRide(mActiveRide);
				Intent myIntent = new Intent(PriceActivity.this, PaymentMethodActivity.class);
				PriceActivity.this.startActivity(myIntent);
			}
		});
		dialogBuilder.show();
	}
	
	private void sendPaymentOnline() {
		if (mActiveRide.getPaymentInfoRide() != null && mActiveRide.getPaymentInfoRide().size() > 0) {
			PaymentRide paymentRide = new PaymentRide();
			paymentRide.setIdRide(mActiveRide.getId());
			paymentRide.setIdDriver(mActiveRide.getIdDriver());
			// Both values come from the ride price, which continueListener took from the final
			// price field. This means the taximeter value sent already has the discount applied.
			paymentRide.setTaximeterValue(mActiveRide.getPrice());
			paymentRide.setFinalValue(mActiveRide.getPrice());
			ArrayList<PaymentInfoRide> listPaymentInfos = new ArrayList<PaymentInfoRide>();
			if (mActiveRide.getPaymentInfoRide() == null || mActiveRide.getPaymentInfoRide().size() <= 0) {
				return;
			}
			// Only the first payment info is sent, and it is charged the whole ride price.
			PaymentInfoRide paymentInfo = mActiveRide.getPaymentInfoRide().get(0);
			paymentInfo.setPrice(mActiveRide.getPrice());
			listPaymentInfos.add(paymentInfo);
			paymentRide.setPaymentInfoRide(listPaymentInfos);
			new AsynckTaskRidePayRide(mPriceActivity, true, mPriceActivity).execute(paymentRide);
		}
	}
	
	/*
	 * Método que gera um timer para checar se o valor foi validado, ou não, pelo backend
	 */
	private void startTimerWaitPriceValidated() {
		// gera linear layout animation view logo
		linearLayoutAnimationViewLogo.setVisibility(View.VISIBLE);
		
		// gera timer para monitorar o preço
		// This is a one-shot 3000 ms delay. Polling repeats only because processFinish calls this
		// method again while the ride is still PRICE_INFORMED.
		handler.postDelayed(new Runnable() {
			public void run() {
				// The driver is read from the singleton when the timer fires, not from mDriver.
				Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

				if (driver != null) {
					// Async Task active ride per driver
					new AsynckTaskRideActiveRideDriver(mPriceActivity, false, mPriceActivity).execute(driver);
				}
			}
		}, PriceActivity.WAIT_PRICE_VALIDATED);
	}
	
	/**
	 * Classe que implementa textwatcher da edit text do taximetro,
	 * para atualizar o valor final da corrida, aplicando o desconto quando houver
	 */
	private class TextWatcherUpdateValueFinalRide implements TextWatcher {
		private EditText editTextWatcher;

		private TextWatcherUpdateValueFinalRide(EditText editTextWatcher) {
			this.editTextWatcher = editTextWatcher;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			BigDecimal finalValue = ValorUtil.paraBigDecimal(this.editTextWatcher.getText().toString());
			if (withDiscount) {
				// For example, if fracaoPercentual gives 5.00 for 50.00 at a percentual of 10, the
				// final value is 45.00.
				finalValue = ValorUtil.subtrair(finalValue, ValorUtil.fracaoPercentual(finalValue, withDiscountPercentual));
			}

			// atualizar edit text correspodente ao edit text alterado pelo usuario
			if (this.editTextWatcher.getId() == R.id.taxiMeterValueET) {
				finalPriceET.setText(finalValue.toString());
			}
		}
	}

}
